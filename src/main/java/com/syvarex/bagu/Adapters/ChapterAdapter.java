/*
 * Binds a list of ChapterOrBook entries to rows that show a collection banner, a book or a
 * chapter, and wires each row's buttons to the download, purchase, delete and navigation flows.
 * For chapter rows, getView decides ownership from isMyChapters or the cached mSaleOrders list,
 * labels the buy button to match, and stores a StopThread on the recycled ViewWithThread that
 * polls PageDatabase to drive the row's progress bar. A buy tap goes to BuyChapterFree, to a coin
 * check followed by BuyPaidChapter or BuyPaidMultiChapter, or straight to GetChapterData. Each
 * successful purchase marks matching items as bought and calls GetChapterData, which saves the
 * chapter, starts the row's poller and dismisses the waiting indicator. View changes made from
 * request callbacks and worker threads are posted through runOnUiThread, which needs the context
 * to be a MasterActivity.
 */
package com.syvarex.bagu.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvarex.bagu.BuyBaguParaActivity;
import com.syvarex.bagu.ChapterActivity;
import com.syvarex.bagu.CollectionActivityOld;
import com.syvarex.bagu.ComicsPlayerActivity;
import com.syvarex.bagu.MainActivity;
import com.syvarex.bagu.MasterActivity;
import com.syvarex.bagu.MyCollectionActivity;
import com.syvarex.bagu.MyCollectionDetailActivity;
import com.syvarex.bagu.R;
import com.syvarex.bagu.customviews.MyProgressBar;
import com.syvarex.bagu.customviews.MyTextView;
import com.syvarex.bagu.customviews.OnMyTouchListener;
import com.syvarex.bagu.customviews.ViewWithThread;
import com.syvarex.bagu.data.BaguPara;
import com.syvarex.bagu.data.BuyPaidMultiChapterData;
import com.syvarex.bagu.data.ChapterData;
import com.syvarex.bagu.data.ChapterOrBook;
import com.syvarex.bagu.data.HaveEnoughCoinForChapterData;
import com.syvarex.bagu.data.ResultServiceError;
import com.syvarex.bagu.data.SaleOrderNew;
import com.syvarex.bagu.data.ServiceResult;
import com.syvarex.bagu.database.ChapterDatabase;
import com.syvarex.bagu.database.PageDatabase;
import com.syvarex.bagu.helpers.JSONConverter;
import com.syvarex.bagu.helpers.ServiceRequest;
import com.syvarex.bagu.helpers.ServiceRequestEventListener;
import com.syvarex.bagu.helpers.StopThread;
import com.syvarex.bagu.helpers.Tools;
import com.syvarex.bagu.information.Constants;
import com.syvarex.bagu.information.LoginInformation;
import com.syvarex.bagu.information.ServiceURLs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.List;

/**
 * Rows come in three kinds, chosen by flags on each ChapterOrBook: isCollectionTitle is tested
 * first, then isBook, and anything else is a chapter. The private request methods receive the
 * row's buy button, progress bar, highlight view and ViewWithThread, so their callbacks update
 * whichever row that view is bound to when they finish.
 */
public class ChapterAdapter extends ArrayAdapter<ChapterOrBook> {

    /**
     * Used both as a Context and, through casts, as a MasterActivity for runOnUiThread, dialogs,
     * the waiting indicator, navigation and the ActivityPause and ActivityDestroy flags. The
     * adapter must therefore be built with a MasterActivity, or those casts throw
     * ClassCastException.
     */
    Context context;
    /**
     * When true, every chapter row counts as owned without consulting mSaleOrders, and a finished
     * download shows the delete button and the taller 99dp highlight. It is also forwarded to book
     * screens as ISMYCOLLECTIONPARAM.
     */
    boolean isMyChapters = false;
    /**
     * Lets the anonymous listener in BuyPaidMultiChapter reach the adapter for
     * notifyDataSetChanged, because inside that listener this refers to the listener.
     */
    ChapterAdapter chapterAdapterThis = null;
    /**
     * The same list reference is handed to the ArrayAdapter superclass. getCount and getView read
     * it directly, and the purchase callbacks set chapter.isBuy on its entries in place.
     */
    public List<ChapterOrBook> items;
    /**
     * Purchase records that getView scans by ChapterTicket to decide ownership. After each
     * successful SaleOrderNew insert the list is reloaded in full through SaleOrderNew.GetAll, so
     * it mirrors the local store rather than being appended to.
     */
    public List<SaleOrderNew> mSaleOrders;
    public int screenWitdh;
    /**
     * Universal Image Loader singleton. displayImage loads asynchronously into the row's ImageView
     * using one of the two option sets below.
     */
    ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
    int count;

    /**
     * Thumbnail options: the chapterbg drawable is shown while loading, for an empty URI and on
     * failure, and results are cached in memory and on disc. RGB_565 stores 2 bytes per pixel
     * instead of the 4 of ARGB_8888, so a 200x300 thumbnail takes about 120 KB rather than 240 KB.
     */
    public DisplayImageOptions optionsThumbnailImage;
    /**
     * Same settings as the thumbnails but with the maincollectionrowbg placeholder, used for the
     * wide banner of collection title rows.
     */
    public DisplayImageOptions optionsCollectionTitleRow;

    /**
     * Passed unchanged to CollectionActivityOld as the ORDERTYPE extra when a book row is tapped.
     */
    String orderType;

    /**
     * Stores the list by reference in both the superclass and items. textViewResourceId only
     * reaches the superclass, because getView inflates R.layout.chapter_row itself and never uses
     * the ArrayAdapter default row.
     */
    public ChapterAdapter(Context context, int textViewResourceId,
                          List<ChapterOrBook> objects, List<SaleOrderNew> saleOrders, boolean isMyChapters, String orderType) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
        this.mSaleOrders = saleOrders;
        this.isMyChapters = isMyChapters;
        this.orderType = orderType;

        chapterAdapterThis = this;
        count = 0;

        optionsThumbnailImage = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.chapterbg)
                .showImageForEmptyUri(R.drawable.chapterbg)
                .showImageOnFail(R.drawable.chapterbg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        optionsCollectionTitleRow = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.maincollectionrowbg)
                .showImageForEmptyUri(R.drawable.maincollectionrowbg)
                .showImageOnFail(R.drawable.maincollectionrowbg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Counts from items, the same list the superclass holds, so entries added to or removed from
     * that list are seen here once notifyDataSetChanged is called.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Binds one row and reattaches all of its listeners on each call, replacing those set by an
     * earlier bind of a recycled view. The order matters: the old poller is stopped before the row
     * is rebound, the progress bar is stamped with the new position before a new poller can post
     * updates, and chapter.isBuy is set here before the buy button's listener reads it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewWithThread convertViewThread;

        // The root of chapter_row must be a ViewWithThread, because both the inflated view and a
        // recycled convertView are cast to it to hold the row's poller thread.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertViewThread = (ViewWithThread) vi.inflate(R.layout.chapter_row, null);
        } else {
            convertViewThread = (ViewWithThread) convertView;
            // A recycled view may still carry the poller started for its previous position.
            // Stopping it first ends that thread's loop, so it stops querying a chapter the row no
            // longer shows.
            if (convertViewThread.thread != null) {
                convertViewThread.thread.stopGracefully();
            }
        }
        count++;

        final ChapterOrBook chapterOrBook = items.get(position);

        MyTextView lblTitle = (MyTextView) convertViewThread.findViewById(R.id.lblTitle);
        Button btnBuy = (Button) convertViewThread.findViewById(R.id.btnBuy);
        final Button btnDelete = (Button) convertViewThread.findViewById(R.id.btnDelete);
        ImageView imgThumbnailImage = (ImageView) convertViewThread.findViewById(R.id.imgThumbnailImage);
        final MyProgressBar pbChapterRowDownload = (MyProgressBar) convertViewThread.findViewById(R.id.pbChapterRowDownload);
        RelativeLayout rlChapterInfo = (RelativeLayout) convertViewThread.findViewById(R.id.rlChapterInfo);
        ImageView imgCollectionTitleRow = (ImageView) convertViewThread.findViewById(R.id.imgCollectionTitleRow);
        final View vRedBg = convertViewThread.findViewById(R.id.vRedBg);

        // Stamped so that posted UI updates can tell whether this view still shows the row they
        // were started for. Example: a view bound to position 3 and then recycled for position 10
        // carries 10, so a late update from the position 3 poller fails its position check and
        // leaves the bar alone.
        pbChapterRowDownload.position = position;

        btnDelete.setTypeface(MasterActivity.font);

        // The highlight view is 77dp for a plain row and grows to 99dp while the progress bar or
        // delete button is shown. Each bind therefore resets it to the plain height first.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vRedBg.getLayoutParams();
        lp.height = (int) Tools.convertDpToPixel(77, context);

        final ImageView imgNextPageIcon = (ImageView) convertViewThread.findViewById(R.id.imgNextPageIcon);

        // Collection title rows show only the banner image. Chapter info, progress bar and arrow
        // are hidden, and the touch listeners below skip the highlight for them.
        if (chapterOrBook.isCollectionTitle) {
            pbChapterRowDownload.setVisibility(View.GONE);
            rlChapterInfo.setVisibility(View.GONE);
            imgCollectionTitleRow.setVisibility(View.VISIBLE);

            imgNextPageIcon.setVisibility(View.GONE);

            imageLoader.displayImage(chapterOrBook.CollectionPhotoUrl, imgCollectionTitleRow, optionsCollectionTitleRow);
        } else if (chapterOrBook.isBook) {
            // Book rows open a book screen when tapped. They show the arrow and border, hide the
            // buy and delete buttons and never start a poller. The new badge is set to INVISIBLE
            // rather than GONE, so it keeps its space in the layout.
            pbChapterRowDownload.setVisibility(View.GONE);
            rlChapterInfo.setVisibility(View.VISIBLE);
            imgCollectionTitleRow.setVisibility(View.GONE);
            imgNextPageIcon.setVisibility(View.VISIBLE);

            lblTitle.setText(chapterOrBook.book.title);

            btnBuy.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);

            ImageView imgMinBorderForBook = (ImageView) convertViewThread.findViewById(R.id.imgMinBorderForBook);
            imgMinBorderForBook.setVisibility(View.VISIBLE);

            imageLoader.displayImage(chapterOrBook.book.listViewImage, imgThumbnailImage, optionsThumbnailImage);

            ImageView imgNewBadge = (ImageView) convertViewThread.findViewById(R.id.imgNewBadge);

            if (chapterOrBook.book.newBadge)
                imgNewBadge.setVisibility(View.VISIBLE);
            else
                imgNewBadge.setVisibility(View.INVISIBLE);
        } else {
            // Chapter rows reset every view the book branch may have changed on a recycled view:
            // the border and arrow are hidden and the info block is shown again.
            ImageView imgNewBadge = (ImageView) convertViewThread.findViewById(R.id.imgNewBadge);

            if (chapterOrBook.chapter.newBadge)
                imgNewBadge.setVisibility(View.VISIBLE);
            else
                imgNewBadge.setVisibility(View.INVISIBLE);

            ImageView imgMinBorderForBook = (ImageView) convertViewThread.findViewById(R.id.imgMinBorderForBook);
            imgMinBorderForBook.setVisibility(View.GONE);

            imgNextPageIcon.setVisibility(View.GONE);

            rlChapterInfo.setVisibility(View.VISIBLE);
            imgCollectionTitleRow.setVisibility(View.GONE);

            lblTitle.setText(chapterOrBook.chapter.title);
            imageLoader.displayImage(chapterOrBook.chapter.listViewImage, imgThumbnailImage, optionsThumbnailImage);

            // Ownership starts from isMyChapters. Otherwise the sale orders are scanned for a
            // chapter order (IsBook false) whose ChapterTicket equals this chapter's ticket. The
            // loop does not stop at the first match, so it walks all sale orders for each chapter
            // row it binds.
            Boolean isbuy = isMyChapters;

            if (isbuy == false) {
                for (SaleOrderNew saleOrder : mSaleOrders) {
                    if (!chapterOrBook.isBook && !chapterOrBook.isBook && !saleOrder.IsBook && chapterOrBook.chapter.ticket.equals(saleOrder.ChapterTicket))
                        isbuy = true;
                }
            }

            // The result is written to chapter.isBuy because the buy button listener chooses
            // between reading and buying from that field, without rechecking the sale orders.
            if (isbuy) {
                btnBuy.setText("ŞİMDİ OKU");
                chapterOrBook.chapter.isBuy = true;
            } else {
                // Paid, unowned chapters show the price with two decimals, so a price of 2.5
                // appears as 2.50 after the label. String.format uses the default locale, which
                // decides whether the separator is a dot or a comma. A price of zero or less gets
                // the free label instead.
                if (chapterOrBook.chapter.price > 0) {
                    String textString = "SATIN AL   " + String.format("%.02f", chapterOrBook.chapter.price);
                    btnBuy.setText(textString);
                } else {
                    btnBuy.setText("ÜCRETSİZ OKU");
                }

                chapterOrBook.chapter.isBuy = false;
            }

            // Until the poller reports, the row starts in its idle state: buy button visible,
            // delete button hidden, and the progress bar hidden at 0 of 100.
            btnBuy.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);

            pbChapterRowDownload.setVisibility(View.GONE);
            pbChapterRowDownload.setMax(100);
            pbChapterRowDownload.setProgress(0);

            // A new StopThread is created on each chapter bind and stored on the view, so the next
            // bind of that view can stop it. It runs only if it is started below or later by
            // GetChapterData. It reaches the bound views through captured finals, so its updates
            // are filtered by the position stamp.
            convertViewThread.thread = new StopThread(new Runnable() {
                @Override
                public void run() {
                    // Both counts come from PageDatabase, keyed by chapter ticket. Their
                    // difference is the number of page images already on the device.
                    int needDownloadImageCount = PageDatabase.GetNeedDownloadImageCount(context, chapterOrBook.chapter.ticket);
                    int totalImageCount = PageDatabase.GetTotalImageCount(context, chapterOrBook.chapter.ticket);

                    // With images pending, the bar is shown with its max set to the total and its
                    // progress set to the images already present, and the highlight grows to 99dp.
                    // Example: 40 pages with 15 still needed shows 25 of 40.
                    if (needDownloadImageCount > 0) {
                        final int initialNeedCount = needDownloadImageCount;
                        ((MasterActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pbChapterRowDownload.position == position) {
                                    pbChapterRowDownload.setVisibility(View.VISIBLE);
                                    pbChapterRowDownload.setMax(totalImageCount);
                                    // only move the progress forward
                                    if (totalImageCount - initialNeedCount >= pbChapterRowDownload.getProgress())
                                        pbChapterRowDownload.setProgress(totalImageCount - initialNeedCount);
                                    btnDelete.setVisibility(View.GONE);

                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vRedBg.getLayoutParams();
                                    lp.height = (int) Tools.convertDpToPixel(99, context);
                                }
                            }
                        });

                        // The Runnable executes inside the StopThread it was given to, so this
                        // cast is valid and lets the loop read that thread's stop flag.
                        StopThread thread = (StopThread) Thread.currentThread();

                        // Polls once a second until no images remain, the activity reports that it
                        // was destroyed, or stopGracefully has set stop. Example: 15 pending, then
                        // 9, then 0 moves the bar to 25, 31 and 40 of 40, and the last update
                        // hides it.
                        while (needDownloadImageCount > 0 && !((MasterActivity) context).ActivityDestroy && !thread.stop) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            // While the activity is paused, the loop keeps sleeping but skips both
                            // the query and the UI update, so the count is read again once the
                            // activity resumes.
                            if (((MasterActivity) context).ActivityPause == false) {
                                needDownloadImageCount = PageDatabase.GetNeedDownloadImageCount(context, chapterOrBook.chapter.ticket);

                                // Copied into a final for the posted Runnable, because
                                // needDownloadImageCount keeps changing on later iterations.
                                final int currentNeedCount = needDownloadImageCount;

                                ((MasterActivity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Exceptions thrown while updating the views are caught
                                        // and dropped, so they do not propagate out of the posted
                                        // Runnable.
                                        try {
                                            if (pbChapterRowDownload.position == position) {
                                                pbChapterRowDownload.setMax(totalImageCount);
                                                // only move the progress forward
                                                if (totalImageCount - currentNeedCount >= pbChapterRowDownload.getProgress()) {
                                                    pbChapterRowDownload.setProgress(totalImageCount - currentNeedCount);
                                                }
                                                // At zero the bar is hidden and the row takes its
                                                // finished state: the delete button and 99dp
                                                // highlight in my-chapters mode, and the plain 77dp
                                                // height otherwise.
                                                if (currentNeedCount == 0) {
                                                    pbChapterRowDownload.setVisibility(View.GONE);
                                                    if (isMyChapters) {
                                                        btnDelete.setVisibility(View.VISIBLE);
                                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vRedBg.getLayoutParams();
                                                        lp.height = (int) Tools.convertDpToPixel(99, context);
                                                    } else {
                                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vRedBg.getLayoutParams();
                                                        lp.height = (int) Tools.convertDpToPixel(77, context);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        ((MasterActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // No pending images means the chapter is fully downloaded, so the
                                // row goes straight to its finished state, using the same position
                                // check and heights as the end of the polling loop.
                                if (pbChapterRowDownload.position == position) {
                                    if (isMyChapters) {
                                        btnDelete.setVisibility(View.VISIBLE);
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vRedBg.getLayoutParams();
                                        lp.height = (int) Tools.convertDpToPixel(99, context);
                                    } else {
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vRedBg.getLayoutParams();
                                        lp.height = (int) Tools.convertDpToPixel(77, context);
                                    }
                                }
                            }
                        });
                    }
                }
            });

            // The poller starts here only for chapters already stored in ChapterDatabase; for
            // other chapters GetChapterData starts it after the chapter data is saved. Calling
            // start on a thread that has already been started throws IllegalThreadStateException,
            // which is ignored here.
            if (ChapterDatabase.IsHaveChapter(context, chapterOrBook.chapter.ticket)) {
                try {
                    convertViewThread.thread.start();
                } catch (IllegalThreadStateException ex) {
                    // ignore if thread already started
                } catch (Exception ex) {
                }
            }
        }
        btnBuy.setTypeface(MasterActivity.font);

        // Attached to the whole row. OnMyTouchListener reports taps through onClick and press
        // state through onDown, onUp and onCancel.
        convertViewThread.setOnTouchListener(new OnMyTouchListener() {
            @Override
            public void onClick() {
                // Collection titles navigate only when shown inside MyCollectionActivity, passing
                // the collection ticket. Book rows open CollectionActivityOld with the book
                // ticket, collection ticket, my-chapters flag and order type. Chapter rows open
                // ChapterActivity with the chapter and collection tickets.
                if (chapterOrBook.isCollectionTitle) {
                    if (context instanceof MyCollectionActivity) {
                        ((MasterActivity) context).ChangeScreenWithParam(MyCollectionDetailActivity.class, "COLLECTIONTICKETPARAM", chapterOrBook.CollectionTicket);
                    }

                } else if (chapterOrBook.isBook) {
                    ((MasterActivity) context).ChangeScreenWithParamAndAction(CollectionActivityOld.class,
                            "BOOKTICKETPARAM", chapterOrBook.book.ticket,
                            "COLLECTIONTICKETPARAM", chapterOrBook.CollectionTicket,
                            "ISMYCOLLECTIONPARAM", isMyChapters,
                            "ORDERTYPE", orderType,
                            CollectionActivityOld.BOOK_ACTION);
                } else {
                    ((MasterActivity) context).ChangeScreenWithParam(ChapterActivity.class, "CHAPTERPARAM", chapterOrBook.chapter.ticket,
                            "COLLECTIONTICKETPARAM", chapterOrBook.CollectionTicket);
                }
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onDown() {
                // Shows the red highlight while any row other than a collection title is pressed.
                // onUp and onCancel hide it with INVISIBLE, so the row keeps the highlight's
                // space.
                if (!chapterOrBook.isCollectionTitle)
                    vRedBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUp() {
                if (!chapterOrBook.isCollectionTitle)
                    vRedBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancel() {
                if (!chapterOrBook.isCollectionTitle)
                    vRedBg.setVisibility(View.INVISIBLE);
            }
        });

        // Deletion is handled only for chapter rows. After confirmation, the waiting indicator is
        // shown, ChapterDatabase.DeleteWithPageGuideImages runs on a new background thread, and
        // the result is posted back to the UI thread.
        btnDelete.setOnTouchListener(new OnMyTouchListener() {
            @Override
            public void onClick() {
                if (!chapterOrBook.isCollectionTitle && (chapterOrBook.isBook == false)) {
                    ((MasterActivity) context).ShowDialogConfirm("BU SAYININ İMAJLARINI CİHAZINIZDAN SİLMEK ÜZERESİNİZ",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((MasterActivity) context).CloseConfirmDialog();
                                ((MasterActivity) context).ProgressShowWaiting();
                                (new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e1) {
                                            e1.printStackTrace();
                                        }
                                        // The flag is set true only after the delete call returns.
                                        // An SQLException is the only exception caught and turned
                                        // into a failed result.
                                        boolean success1 = false;
                                        try {
                                            ChapterDatabase.DeleteWithPageGuideImages(context, chapterOrBook.chapter.ticket);
                                            success1 = true;
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        final boolean success = success1;
                                        ((MasterActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // On success the delete button disappears and the
                                                // highlight returns to 77dp; on failure an alert is
                                                // shown. The waiting indicator is dismissed in both
                                                // cases.
                                                if (success) {
                                                    btnDelete.setVisibility(View.GONE);
                                                    RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) vRedBg.getLayoutParams();
                                                    lp2.height = (int) Tools.convertDpToPixel(77, context);
                                                } else {
                                                    ((MasterActivity) context).ShowDialogAlert("BEKLENMEDİK BİR HATA OLUŞTU, LÜTFEN TEKRAR DENEYİNİZ.");
                                                }
                                                ((MasterActivity) context).ProgressDismiss();
                                            }
                                        });
                                    }
                                })).start();
                            }
                        });
                }
            }
        });

        // Chooses the flow from login state, the chapter.isBuy value set in getView, and the
        // price. Each branch that contacts the server shows the waiting indicator first and leaves
        // ProgressDismiss to the request callbacks.
        btnBuy.setOnTouchListener(new OnMyTouchListener() {
            @Override
            public void onClick() {
                if (!chapterOrBook.isCollectionTitle && (chapterOrBook.isBook == false)) {
                    // LoginInformation is created on each tap, so the login state is read fresh
                    // when the button is pressed.
                    LoginInformation li = new LoginInformation(context);
                    if (li.GetIsLoggedIn()) {
                        // An owned chapter opens the player directly when ChapterDatabase has it
                        // and DeletedCache reports false. If the local copy is missing, or
                        // DeletedCache reports true, the chapter is fetched again with openPlayer
                        // true, so the player opens once the chapter is saved.
                        if (chapterOrBook.chapter.isBuy) {
                            Boolean ishaveChapter = ChapterDatabase.IsHaveChapter(context, chapterOrBook.chapter.ticket);
                            if (ishaveChapter) {
                                Boolean deletedCache = ChapterDatabase.DeletedCache(context, chapterOrBook.chapter.ticket);
                                if (deletedCache) {
                                    ((MasterActivity) context).ProgressShowWaiting();
                                    GetChapterData(context, chapterOrBook.chapter.ticket, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload, vRedBg, convertViewThread, true);
                                } else {
                                    ((MasterActivity) context).ChangeScreenWithParam(ComicsPlayerActivity.class, "CHAPTERTICKETPARAM", chapterOrBook.chapter.ticket);
                                }
                            } else {
                                ((MasterActivity) context).ProgressShowWaiting();
                                GetChapterData(context, chapterOrBook.chapter.ticket, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload, vRedBg, convertViewThread, true);
                            }
                        } else {
                            if (chapterOrBook.chapter.price > 0) { // ucretli
                                ((MasterActivity)context).ProgressShowWaiting();

                                // The Gson TypeToken captures the generic result type, so
                                // ServiceRequest can deserialize the response into a ServiceResult
                                // of HaveEnoughCoinForChapterData.
                                Type t = new TypeToken<ServiceResult<HaveEnoughCoinForChapterData>>() {}.getType();
                                ServiceRequest<ServiceResult<HaveEnoughCoinForChapterData>> request = new ServiceRequest<ServiceResult<HaveEnoughCoinForChapterData>>(context, ServiceURLs.HAVE_ENOUGH_COIN_FOR_CHAPTER, true, t);
                                // The JSON is built by string concatenation, so the user and
                                // chapter tickets are inserted verbatim. It is sent with
                                // MultiBuyEnabled true, and the handler below reads showMass,
                                // massMessage and lastChapter for the multi-chapter choice.
                                request.AddParam("data", "{\"UserTicket\":\"" + li.GetTicket() + "\", \"ChapterTicket\":\"" +
                                        chapterOrBook.chapter.ticket + "\", \"MultiBuyEnabled\":true}");
                                request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<HaveEnoughCoinForChapterData>>() {
                                    @Override
                                    public void OnHttpRequestFinished(final ServiceResult<HaveEnoughCoinForChapterData> result, String resultStr) {
                                        // A successful response is handled in three ways.
                                        // alreadyBuyed goes straight to BuyPaidChapter without a
                                        // dialog. notEnough shows a confirm dialog whose positive
                                        // button closes it and switches to BuyBaguParaActivity.
                                        // Anything else asks the user to confirm the returned
                                        // message. If success is 1 but content is null, nothing is
                                        // shown and only the indicator is dismissed.
                                        if (result.success == 1) {
                                            if (result.content != null) {
                                                if (result.content.alreadyBuyed) {
                                                    ((MasterActivity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            BuyPaidChapter(chapterOrBook.chapter.ticket, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload,
                                                                    vRedBg, convertViewThread);
                                                        }
                                                    });
                                                } else {
                                                    if(result.content.notEnough) {

                                                        ((MasterActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                View.OnClickListener listener = new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v)
                                                                    {
                                                                        ((MasterActivity)context).CloseConfirmDialog();
                                                                        ((MasterActivity)context).ChangeScreen(BuyBaguParaActivity.class);
                                                                    }
                                                                };
                                                                ((MasterActivity) context).ShowDialogConfirm("HESABINIZDA YETERLİ MİKTARDA BAGU PARA BULUNMAMAKTADIR.",
                                                                        "BAGU PARA SATIN AL", "KAPAT", listener);
                                                            }
                                                        });

                                                    } else {
                                                        ((MasterActivity) context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                View.OnClickListener listener = new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        ((MasterActivity) context).ProgressShowWaiting();
                                                                        ((MasterActivity) context).CloseConfirmDialog();
                                                                        BuyPaidChapter(chapterOrBook.chapter.ticket, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload,
                                                                                vRedBg, convertViewThread);
                                                                    }
                                                                };

                                                                // With showMass, the dialog offers two choices:
                                                                // listener buys only this chapter, and listenerMass
                                                                // calls BuyPaidMultiChapter with lastChapter from
                                                                // the coin check. Both show the waiting indicator
                                                                // again before their request, because the one shown
                                                                // for the coin check was dismissed when its callback
                                                                // finished.
                                                                if (result.content.showMass) {
                                                                    View.OnClickListener listenerMass = new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            ((MasterActivity) context).ProgressShowWaiting();
                                                                            ((MasterActivity) context).CloseConfirmDialog();
                                                                            BuyPaidMultiChapter(chapterOrBook.chapter.ticket, result.content.lastChapter, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload,
                                                                                    vRedBg, convertViewThread);
                                                                        }
                                                                    };

                                                                    ((MasterActivity) context).ShowDialogBuyChapter(result.content.message, result.content.massMessage, listener, listenerMass);
                                                                } else {
                                                                    ((MasterActivity) context).ShowDialogConfirm(result.content.message,
                                                                            "TAMAM", "KAPAT", listener);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        } else {
                                            ((MasterActivity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A success value other than 1 shows only a short
                                                    // toast. The error body is not parsed here, unlike
                                                    // in the purchase methods.
                                                    try {
                                                        Toast.makeText(context, "Beklenmedik bir hata oluştu.", Toast.LENGTH_SHORT).show();
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                            });
                                        }
                                        ((MasterActivity) context).ProgressDismiss();
                                    }

                                    // Request and network failures dismiss the indicator and post
                                    // a toast to the UI thread. The try blocks drop any exception
                                    // from creating the toast.
                                    @Override
                                    public void OnHttpRequestError() {
                                        ((MasterActivity) context).ProgressDismiss();

                                        ((MasterActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, "Beklenmedik bir hata oluştu, lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                                                } catch (Exception ex) {
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void OnHttpRequestNetworkError() {
                                        ((MasterActivity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(context, "Lütfen internet bağlantınızı kontrol ediniz.", Toast.LENGTH_SHORT).show();
                                                } catch (Exception ex) {
                                                }
                                            }
                                        });

                                        ((MasterActivity) context).ProgressDismiss();
                                    }
                                });
                                request.SendRequestAsync();

                            } else { // ucretsiz
                                ((MasterActivity) context).ProgressShowWaiting();
                                // Free chapters skip the coin check; BuyChapterFree registers the
                                // chapter with the server before it is fetched.
                                BuyChapterFree(chapterOrBook.chapter.ticket, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload,
                                        vRedBg, convertViewThread);
                            }
                        }
                    } else {
                        // Guests get the login dialog for paid chapters. Free chapters follow the
                        // same open-or-fetch rule as owned ones, and after a successful fetch
                        // GetChapterData records a local sale order for the guest.
                        if (chapterOrBook.chapter.price > 0) {
                            ((MasterActivity) context).ShowDialogLogin();
                        } else {
                            Boolean ishaveChapter = ChapterDatabase.IsHaveChapter(context, chapterOrBook.chapter.ticket);
                            if (ishaveChapter) {
                                Boolean deletedCache = ChapterDatabase.DeletedCache(context, chapterOrBook.chapter.ticket);
                                if (deletedCache) {
                                    ((MasterActivity) context).ProgressShowWaiting();
                                    GetChapterData(context, chapterOrBook.chapter.ticket, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload, vRedBg, convertViewThread, true);
                                } else {
                                    ((MasterActivity) context).ChangeScreenWithParam(ComicsPlayerActivity.class, "CHAPTERTICKETPARAM", chapterOrBook.chapter.ticket);
                                }
                            } else {
                                ((MasterActivity) context).ProgressShowWaiting();
                                GetChapterData(context, chapterOrBook.chapter.ticket, chapterOrBook.chapter.version, btnBuy, pbChapterRowDownload, vRedBg, convertViewThread, true);
                            }
                        }
                    }
                }
            }
        });

        // The returned view carries the new poller and listeners, which stay attached until the
        // view is bound again.
        return convertViewThread;
    }

    /**
     * Registers a free chapter for the logged-in user, then fetches its data without opening the
     * player. If the user is no longer logged in, it dismisses the indicator the caller showed and
     * returns without sending a request.
     */
    private void BuyChapterFree(final String chapterTicket, final int version, final Button btnBuy, final MyProgressBar pbChapterRowDownload,
                                final View vRedBg, final ViewWithThread convertViewThread) {
        final LoginInformation li = new LoginInformation(context);

        if (!li.GetIsLoggedIn()) {
            ((MasterActivity) context).ProgressDismiss();
            return;
        }

        Type t = new TypeToken<ServiceResult<Integer>>() {}.getType();
        ServiceRequest<ServiceResult<Integer>> request = new ServiceRequest<ServiceResult<Integer>>(context, ServiceURLs.BUY_CHAPTER_FREE, true, t);
        // Only the user ticket and chapter ticket are sent, concatenated straight into the JSON
        // text.
        request.AddParam("data", "{\"UserTicket\":\"" + li.GetTicket() + "\", \"ChapterTicket\":\"" + chapterTicket + "\"}");
        request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<Integer>>() {
            @Override
            public void OnHttpRequestFinished(ServiceResult<Integer> result, String resultStr) {
                if (result.success == 1) {
                    // The sale order is stored only when content is 1, yet any successful response
                    // still marks the chapter as bought and fetches it. A failed insert is only
                    // logged, so mSaleOrders keeps its previous contents.
                    if (result.content == 1) {
                        SaleOrderNew saleOrder = new SaleOrderNew();
                        saleOrder.ChapterTicket = chapterTicket;

                        try {
                            saleOrder.Insert(context);
                            mSaleOrders = SaleOrderNew.GetAll(context);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    // Each non-book item with this ticket is marked as bought, including a chapter
                    // that appears more than once in the list. Only the tapped row's button text
                    // changes now; the others change when they are bound again.
                    for (ChapterOrBook chapterOrBook : items) {
                        if (!chapterOrBook.isBook && chapterOrBook.chapter.ticket.equals(chapterTicket)) {
                            chapterOrBook.chapter.isBuy = true;
                        }
                    }

                    ((MasterActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because it changes the button text.
                            // GetChapterData is called with openPlayer false, so the user stays on
                            // the list while the chapter downloads.
                            btnBuy.setText("ŞİMDİ OKU");
                            GetChapterData(context, chapterTicket, version, btnBuy, pbChapterRowDownload, vRedBg, convertViewThread, false);
                        }
                    });
                    // Returning here skips the ProgressDismiss at the end of the method. The
                    // indicator stays up until GetChapterData's callback dismisses it.
                    return;
                }
                else {
                    // On failure, the raw response string is parsed again as a ResultServiceError
                    // to read the server's message. If that result or any field along the way is
                    // null, the caught exception leaves the generic message in place.
                    Type t = new TypeToken<ServiceResult<ResultServiceError>>() {
                    }.getType();
                    final ServiceResult<ResultServiceError> resultError = (ServiceResult<ResultServiceError>) (new JSONConverter(t)).FromJson(resultStr);

                    ((MasterActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMessage = "BEKLENMEDİK BİR HATA OLUŞTU";
                            try {
                                errorMessage = resultError.content.message;
                            } catch (Exception ex) {
                            }
                            try {
                                ((MasterActivity) context).ShowDialogAlert(errorMessage);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }

                ((MasterActivity) context).ProgressDismiss();
            }

            // Transport and network failures dismiss the indicator first and then post an alert.
            // The network variant uses a longer text than the generic one.
            @Override
            public void OnHttpRequestError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("BEKLENMEDİK BİR HATA OLUŞTU");
                    }
                });
            }

            @Override
            public void OnHttpRequestNetworkError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("LÜTFEN İNTERNET BAĞLANTINIZI KONTROL EDİNİZ. SAYILARI CİHAZINIZA İNDİREBİLMENİZ İÇİN İNTERNET BAĞLANTINIZIN OLMASI GEREKMEKTEDİR.");
                    }
                });
            }
        });
        request.SendRequestAsync();

    }

    /**
     * Buys a paid chapter with coins. Besides the user and chapter tickets, the request sends the
     * Android device type, the device's Settings.Secure.ANDROID_ID as DeviceToken, and Version 2.
     * On success it records the sale order, marks matching items as bought, stores the returned
     * coin balance and fetches the chapter without opening the player.
     */
    private void BuyPaidChapter(final String chapterTicket, final int version, final Button btnBuy, final MyProgressBar pbChapterRowDownload,
                                final View vRedBg, final ViewWithThread convertViewThread) {
        final LoginInformation li = new LoginInformation(context);

        if (!li.GetIsLoggedIn()) {
            ((MasterActivity) context).ProgressDismiss();
            return;
        }

        Type t = new TypeToken<ServiceResult<BaguPara>>() {
        }.getType();
        ServiceRequest<ServiceResult<BaguPara>> request = new ServiceRequest<ServiceResult<BaguPara>>(context, ServiceURLs.BUY_PAID_CHAPTER, true, t);
        final String deviceToken = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        request.AddParam("data", "{\"UserTicket\":\"" + li.GetTicket() + "\", \"ChapterTicket\":\"" +
                chapterTicket + "\", \"DeviceTypeId\":\"" + Constants.DeviceType.Android.getValue() + "\", \"DeviceToken\":\"" +
                deviceToken + "\", \"Version\":\"2\"}");
        request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<BaguPara>>() {
            @Override
            public void OnHttpRequestFinished(final ServiceResult<BaguPara> result, String resultStr) {
                // A sale order is inserted for every successful response here, unlike
                // BuyChapterFree, which checks the returned content first.
                if (result.success == 1) {
                    SaleOrderNew saleOrder = new SaleOrderNew();
                    saleOrder.ChapterTicket = chapterTicket;

                    try {
                        saleOrder.Insert(context);
                        mSaleOrders = SaleOrderNew.GetAll(context);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    for (ChapterOrBook chapterOrBook : items) {
                        if (!chapterOrBook.isBook && chapterOrBook.chapter.ticket.equals(chapterTicket)) {
                            chapterOrBook.chapter.isBuy = true;
                        }
                    }

                    ((MasterActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The coin balance from the response is saved through LoginInformation
                            // on the UI thread, together with the button text, before the download
                            // starts.
                            li.SetBaguPara(result.content.coin);
                            btnBuy.setText("ŞİMDİ OKU");
                            GetChapterData(context, chapterTicket, version, btnBuy, pbChapterRowDownload, vRedBg, convertViewThread, false);
                        }
                    });
                    // As in BuyChapterFree, returning here leaves the indicator for
                    // GetChapterData's callback to dismiss.
                    return;

                } else {

                    Type t = new TypeToken<ServiceResult<ResultServiceError>>() {
                    }.getType();
                    // Failures use the same fallback as BuyChapterFree: the server's message if
                    // the error body parses, and the generic text otherwise.
                    final ServiceResult<ResultServiceError> resultError = (ServiceResult<ResultServiceError>) (new JSONConverter(t)).FromJson(resultStr);

                    ((MasterActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMessage = "BEKLENMEDİK BİR HATA OLUŞTU.";
                            try {
                                errorMessage = resultError.content.message;
                            } catch (Exception ex) {
                            }
                            try {
                                ((MasterActivity) context).ShowDialogAlert(errorMessage);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }

                ((MasterActivity) context).ProgressDismiss();
            }

            @Override
            public void OnHttpRequestError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("BEKLENMEDİK BİR HATA OLUŞTU, LÜTFEN TEKRAR DENEYİNİZ.");
                    }
                });
            }

            @Override
            public void OnHttpRequestNetworkError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("LÜTFEN İNTERNET BAĞLANTINIZI KONTROL EDİNİZ. SAYILARI CİHAZINIZA İNDİREBİLMENİZ İÇİN İNTERNET BAĞLANTINIZIN OLMASI GEREKMEKTEDİR.");
                    }
                });
            }
        });
        request.SendRequestAsync();
    }

    /**
     * Buys several chapters at once. lastChapterId comes from the coin check's lastChapter and is
     * sent as LastChapterId. Each id in the returned boughtChapterIds becomes a sale order and
     * marks matching items as bought, while the tapped row downloads only the chapter it shows.
     */
    private void BuyPaidMultiChapter(final String chapterTicket, String lastChapterId, final int version, final Button btnBuy, final MyProgressBar pbChapterRowDownload,
                                final View vRedBg, final ViewWithThread convertViewThread) {
        final LoginInformation li = new LoginInformation(context);

        if (!li.GetIsLoggedIn()) {
            ((MasterActivity) context).ProgressDismiss();
            return;
        }

        Type t = new TypeToken<ServiceResult<BuyPaidMultiChapterData>>() {
        }.getType();
        ServiceRequest<ServiceResult<BuyPaidMultiChapterData>> request = new ServiceRequest<ServiceResult<BuyPaidMultiChapterData>>(context, ServiceURLs.BUY_PAID_MULTI_CHAPTER, true, t);
        final String deviceToken = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        request.AddParam("data", "{\"UserTicket\":\"" + li.GetTicket() + "\", \"ChapterTicket\":\"" +
                chapterTicket + "\", \"DeviceTypeId\":\"" + Constants.DeviceType.Android.getValue() + "\", \"DeviceToken\":\"" +
                deviceToken + "\", \"LastChapterId\":\"" + lastChapterId + "\"}");
        request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<BuyPaidMultiChapterData>>() {
            @Override
            public void OnHttpRequestFinished(final ServiceResult<BuyPaidMultiChapterData> result, String resultStr) {
                if (result.success == 1) {
                    // Each bought id gets its own insert. A failed insert is logged and the loop
                    // continues, so the local records can end up holding only some of the ids. An
                    // empty list inserts nothing but is still handled as a success.
                    for (int i = 0; i < result.content.boughtChapterIds.size(); i++) {
                        SaleOrderNew saleOrder = new SaleOrderNew();
                        saleOrder.ChapterTicket = result.content.boughtChapterIds.get(i);

                        try {
                            saleOrder.Insert(context);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    // Compares every chapter item with every bought id, so 20 items and 5 ids make
                    // 100 comparisons.
                    for (ChapterOrBook chapterOrBook : items) {
                        if (!chapterOrBook.isBook) {
                            for (int i = 0; i < result.content.boughtChapterIds.size(); i++) {
                                if (result.content.boughtChapterIds.get(i).equals(chapterOrBook.chapter.ticket)) {
                                    chapterOrBook.chapter.isBuy = true;
                                }
                            }
                        }
                    }

                    // Reloaded once after all inserts, rather than after each one.
                    try {
                        mSaleOrders = SaleOrderNew.GetAll(context);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    ((MasterActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // notifyDataSetChanged makes the list bind its visible rows again, so
                            // the other bought chapters pick up the owned label from the refreshed
                            // mSaleOrders. It runs before the tapped row's button text is set.
                            chapterAdapterThis.notifyDataSetChanged();
                            li.SetBaguPara(result.content.coin);
                            btnBuy.setText("ŞİMDİ OKU");
                            GetChapterData(context, chapterTicket, version, btnBuy, pbChapterRowDownload, vRedBg, convertViewThread, false);
                        }
                    });
                    return;

                } else {

                    Type t = new TypeToken<ServiceResult<ResultServiceError>>() {
                    }.getType();
                    final ServiceResult<ResultServiceError> resultError = (ServiceResult<ResultServiceError>) (new JSONConverter(t)).FromJson(resultStr);

                    ((MasterActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMessage = "BEKLENMEDİK BİR HATA OLUŞTU.";
                            try {
                                errorMessage = resultError.content.message;
                            } catch (Exception ex) {
                            }
                            try {
                                ((MasterActivity) context).ShowDialogAlert(errorMessage);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }

                ((MasterActivity) context).ProgressDismiss();
            }

            @Override
            public void OnHttpRequestError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("BEKLENMEDİK BİR HATA OLUŞTU, LÜTFEN TEKRAR DENEYİNİZ.");
                    }
                });
            }

            @Override
            public void OnHttpRequestNetworkError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("LÜTFEN İNTERNET BAĞLANTINIZI KONTROL EDİNİZ. SAYILARI CİHAZINIZA İNDİREBİLMENİZ İÇİN İNTERNET BAĞLANTINIZIN OLMASI GEREKMEKTEDİR.");
                    }
                });
            }
        });
        request.SendRequestAsync();
    }

    /**
     * Request body for GetChapterData, serialised through JSONConverter with its own TypeToken.
     * UserId receives the user ticket; guests pass null for both UserId and Password.
     */
    public static class GetChapterParamData {
        public String ChapterTicket;
        public String UserId;
        public String Password;

        public GetChapterParamData(String chapterTicket, String userTicket, String password) {
            ChapterTicket = chapterTicket;
            UserId = userTicket;
            Password = password;
        }

        public String GetJSON() {
            Type t = new TypeToken<GetChapterParamData>() {
            }.getType();
            return (new JSONConverter(t)).ToJson(this);
        }
    }

    /**
     * Fetches a chapter's data, saves it through ChapterData.SaveDatabase with the given version,
     * calls MainActivity.DownloadImagesThreadStart, starts the row's poller, and opens
     * ComicsPlayerActivity when openPlayer is true. Each of its three callbacks ends by dismissing
     * the waiting indicator, which the purchase methods rely on after their early returns.
     */
    private void GetChapterData(final Context context, String chapterTicket, final int version, final Button btnBuy,
                                final MyProgressBar pbChapterRowDownload, final View vRedBg, final ViewWithThread convertViewThread, final boolean openPlayer) {
        Type t = new TypeToken<ServiceResult<ChapterData>>() {
        }.getType();
        ServiceRequest<ServiceResult<ChapterData>> request = new ServiceRequest<ServiceResult<ChapterData>>(context, ServiceURLs.GET_CHAPTER_DATA, true, t);
        final LoginInformation li = new LoginInformation(context);

        // Guests send only the chapter ticket, and those parameters are also written to the info
        // log.
        if (!li.GetIsLoggedIn()) {
            Log.i("Bagu", "Params: " + new GetChapterParamData(chapterTicket, null, null).GetJSON());

            request.AddParam("data", new GetChapterParamData(chapterTicket, null, null).GetJSON());
        } else {
            request.AddParam("data", new GetChapterParamData(chapterTicket, li.GetTicket(), li.GetPassword()).GetJSON());
        }

        request.addServiceEventListener(new ServiceRequestEventListener<ServiceResult<ChapterData>>() {
            @Override
            public void OnHttpRequestFinished(final ServiceResult<ChapterData> result, String resultStr) {
                if (result.success == 1) {
                    // SaveDatabase runs in the callback before the UI work is posted, so the
                    // chapter is stored before the poller started below reads its counts from
                    // PageDatabase.
                    result.content.SaveDatabase(chapterTicket, version, context);

                    // Guests get a local sale order after a successful fetch, so on the next bind
                    // getView treats the chapter as owned.
                    if (!li.GetIsLoggedIn()) {
                        SaleOrderNew saleOrder = new SaleOrderNew();
                        saleOrder.ChapterTicket = chapterTicket;

                        try {
                            saleOrder.Insert(context);
                            mSaleOrders = SaleOrderNew.GetAll(context);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    ((MasterActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The poller started here is the one currently stored on the view. If
                            // getView already started it, the resulting
                            // IllegalThreadStateException is ignored.
                            btnBuy.setText("ŞİMDİ OKU");
                            MainActivity.DownloadImagesThreadStart();
                            try {
                                convertViewThread.thread.start();
                            } catch (IllegalThreadStateException ex) {
                                // ignore if thread already started
                            } catch (Exception ex) {
                            }
                        }
                    });
                    // openPlayer is true for buy taps that should read immediately, and false when
                    // the fetch follows a purchase.
                    if (openPlayer) {
                        ((MasterActivity) context).ChangeScreenWithParam(ComicsPlayerActivity.class, "CHAPTERTICKETPARAM", chapterTicket);
                    }
                } else {
                    Type t = new TypeToken<ServiceResult<ResultServiceError>>() {
                    }.getType();
                    // Same fallback as the purchase methods: the server's message if the error
                    // body parses, and the generic text otherwise.
                    final ServiceResult<ResultServiceError> resultError = (ServiceResult<ResultServiceError>) (new JSONConverter(t)).FromJson(resultStr);

                    ((MasterActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMessage = "BEKLENMEDİK BİR HATA OLUŞTU";
                            try {
                                errorMessage = resultError.content.message;
                            } catch (Exception ex) {
                            }
                            try {
                                ((MasterActivity) context).ShowDialogAlert(errorMessage);
                            } catch (Exception ex) {
                            }
                        }
                    });
                }

                ((MasterActivity) context).ProgressDismiss();
            }

            // These two callbacks dismiss the indicator and show an alert, ending flows that began
            // in the buy button listener or in a purchase method.
            @Override
            public void OnHttpRequestError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("BEKLENMEDİK BİR HATA OLUŞTU");
                    }
                });
            }

            @Override
            public void OnHttpRequestNetworkError() {
                ((MasterActivity) context).ProgressDismiss();

                ((MasterActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MasterActivity) context).ShowDialogAlert("LÜTFEN İNTERNET BAĞLANTINIZI KONTROL EDİNİZ. SAYILARI CİHAZINIZA İNDİREBİLMENİZ İÇİN İNTERNET BAĞLANTINIZIN OLMASI GEREKMEKTEDİR.");
                    }
                });
            }
        });
        // Asynchronous: the outcome arrives only through the listener registered above.
        request.SendRequestAsync();
    }
}
