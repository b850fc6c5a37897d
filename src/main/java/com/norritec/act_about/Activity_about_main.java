/*
 * Runs the about screen. It shows the version, a help/language/rate/email list, a support button
 * and one in-app purchase offer. onCreate builds purchaseItems from the application's SKUs. Each
 * onResume or restore builds a new billing client and queries purchases straight away. When setup
 * succeeds it also fetches product details, applies them to purchaseItems and queries purchases
 * again. Purchase queries and acknowledged purchases post a message with arg2 1000 to the handler,
 * which refreshes the buy button and status text and saves the purchase state through the
 * application. selectedIndex ties a launched purchase flow to the purchase update that follows it.
 */
package com.norritec.act_about;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;
import com.norritec.linearequation.Myapp;

import res.MenuIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import app.util.LocaleUtils;
import app.util.AlertDialogs;
import app.util.ShareUtils;
import util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import aboutlist.AboutItem;
import aboutlist.AboutItemAdapter;
import collect.immutable.ImmutableList;
import purchase.IapCatalog;
import purchase.PurchaseStore;
import settings.AboutActions;

public class Activity_about_main extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    final String logTag = "linear_app";
    Context context = this;
    TextView versionText;
    TextView statusText;
    ImageButton supportButton;
    Button buyButton;
    LinearLayout buyLayout;

    /**
     * The order of entries here is the position order that onListItemClick dispatches on.
     */
    ArrayList<AboutItem> menuItems = new ArrayList<AboutItem>();
    AboutItemAdapter adapter;
    ListView featureList;
    ActivityHandler handler;
    Myapp app;

    final int itemTypeFeatures=0;
    final int itemTypeLanguage=1;
    final int itemTypeRate=2;
    final int itemTypeEmail=3;

    private BillingClient billingClient;
    /**
     * Product details from the last non-empty successful query; purchaseItem indexes it with the
     * same index it uses for purchaseItems, so both lists are used in the same order.
     */
    List skuDetails;
    List purchaseList;
    ArrayList<DemoData> purchaseItems = new ArrayList<DemoData>();
    /**
     * Stays -1 until the buy button is pressed; handlePurchase ignores purchases while it is
     * outside purchaseItems.
     */
    int selectedIndex=-1; //selected buy button index

    private static class ActivityHandler extends Handler {
        /**
         * A weak reference lets a pending delayed message outlive the activity without keeping it
         * alive; if it has been collected, the message is dropped.
         */
        private final WeakReference mActivity;

        public ActivityHandler(Activity_about_main activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // 1000 is the marker both the purchase query and the acknowledgement callbacks set.
            if (msg.arg2 == 1000){
                Activity_about_main activity = (Activity_about_main) mActivity.get();
                if (activity != null)
                    activity.handleAsyncUpdate(msg);
            }
        }
    }

    /* handle response message for asynchronous update
     * 1. update UI of buy button based on price
     * */
    public void handleAsyncUpdate(Message msg)
    {
        Log.d(logTag, "onAsync_update_listview: ");
        // Item i's price goes on buttons[i]; an empty price keeps the button's existing label.
        Button[] buttons={buyButton};
        for (int i=0;i<purchaseItems.size();i++)
        {
            DemoData demoData=purchaseItems.get(i);
            if (demoData.iapData.price.length()!=0)
                buttons[i].setText(demoData.iapData.price);
        }
        int purchasedCount = DemoData.countPurchased(purchaseItems);
        // Hidden first, then shown and enabled only when no item is purchased; INVISIBLE keeps the
        // layout's space.
        buyLayout.setVisibility(View.INVISIBLE);
        if (purchasedCount == 0) {
            buyLayout.setVisibility(View.VISIBLE);
            buyButton.setEnabled(true);
        }
        updateStatusText();

        app = (Myapp) getApplication();
        // Persists the refreshed purchase flags on every async update.
        app.savePurchaseStatus(purchaseItems);
    }

    public void updateStatusText()
    {
        String s = DemoData.getStatusText(purchaseItems);
        statusText.setText(context.getString(StringIds.BUY_STATUS) + " " + s);
    }

    public void loadDemoItems()
    {
        String []skus=app.getSkus();
        String []prices={context.getString(StringIds.IAP_PRICE)};
        int i;
        // Each SKU is paired with the price string at the same index; all items start with the
        // resource price text.
        for (i=0;i<skus.length;i++)
        {
            IAPData iapData=new IAPData(prices[i],skus[i], getString(StringIds.IAP_EXPLAIN),false);
            addDemoItem(0, iapData);
        }
    }

    /* add new inapp purchase item */
    public void addDemoItem(int req_code, IAPData iapData) {
        DemoData demoData = new DemoData();
        demoData.iapData = iapData;
        demoData.enabled = true;
        // Items are appended in call order, which fixes their indexes for purchaseItem and the
        // price buttons.
        purchaseItems.add(demoData);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_about_main);
        // Screens of 7 inches or more keep free rotation; smaller ones are locked to portrait.
        if (DeviceUtils.getScreenInches(this) >= 7) {

        } else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        app = (Myapp) getApplication();

        setTitle(getString(StringIds.TITLE_ABOUT));
        bind_view();

        String version = "";
        PackageInfo pInfo;
        // If the package lookup fails, version stays empty and the label reads "v ".
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("get version", e.getMessage());
        }
        statusText.setText(context.getString(StringIds.BUY_STATUS));
        versionText.setText("v " + version);
        initMenuItems();
        adapter = new AboutItemAdapter(context, this, menuItems);
        featureList.setAdapter(adapter);
        featureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                onListItemClick(pos);
            }
        });
        // Created before any billing query runs (those start in onResume), since their callbacks
        // post to it.
        handler=new ActivityHandler(this);
        loadDemoItems();
    }

    public void bind_view() {
        versionText = (TextView) findViewById(ViewIds.tv_version);
        statusText = (TextView) findViewById(ViewIds.textView_status);

        supportButton = (ImageButton) findViewById(ViewIds.imageButton_support);
        supportButton.setOnClickListener(this);

        buyLayout = (LinearLayout) findViewById(ViewIds.ll_buy);
        buyButton = (Button) findViewById(ViewIds.button_buy);
        buyButton.setOnClickListener(this);
        // Kept disabled until handleAsyncUpdate finds nothing purchased.
        buyButton.setEnabled(false);

        featureList = (ListView) findViewById(ViewIds.listView_feature);
    }

    public void initMenuItems() {
        // add menu items
        menuItems.clear();
        menuItems.add(new AboutItem(itemTypeFeatures, getString(StringIds.HELP), "features_en.htm", null));
        menuItems.add(new AboutItem(itemTypeLanguage, getString(StringIds.PREF_LAN), "", null));
        menuItems.add(new AboutItem(itemTypeRate, getString(StringIds.PLAY_RATE), "", null));
        menuItems.add(new AboutItem(itemTypeEmail, getString(StringIds.PREF_EMAIL), "", null));
    }

    public void onListItemClick(int pos) {
        Log.d(logTag, "list_item_click: pos=" + pos);

        // Positions follow initMenuItems; any position outside 0..3 does nothing.
        if (pos==0) //features
        {
            openFeatures();
        }else if (pos==1) //language
        {
            AboutActions.selectLanguage(context);
        }else if (pos==2)  //rate
        {
            AboutActions.rateApp(context);
        }else if (pos==3)  //email
        {
            AboutActions.openEmail(context);
        }
    }

    public void openFeatures() {
        // The page name comes from the language setting, e.g. code "en" gives "features_en.htm";
        // the same name is sent as both the file and the default.
        String htmlFile = "features_" + LocaleUtils.getLanguageCode(LocaleUtils.getLanguageSetting(context)) + ".htm";
        Bundle bundle = new Bundle();
        bundle.putString(Activity_webview.EXTRA_HTML_FILE, htmlFile);
        bundle.putString(Activity_webview.EXTRA_HTML_DEFAULT, htmlFile);
        bundle.putString(Activity_webview.EXTRA_TITLE, getString(StringIds.HELP));
        bundle.putBoolean(Activity_webview.EXTRA_OPTION_FLAG, true);
        Intent intent = new Intent(context, Activity_webview.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_restore) {
            restorePurchases();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void restorePurchases()
    {
        // Without a network only an error dialog is shown and billing is not touched.
        if (!ShareUtils.isNetworkConnected(context))
        {
            AlertDialogs.showInfoDialog(context, this.getString(StringIds.ERROR), getString(StringIds.NO_INTERNET));
            return;
        }
        // Each call replaces the billing client; purchases are queried now and again after product
        // details arrive.
        startBillingConnection();
        queryPurchases();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same sequence as restorePurchases but without the network check, so owned purchases
        // refresh whenever the screen returns.
        startBillingConnection();
        queryPurchases();
    }

    @Override
    public void onClick(View v) {
        if (v == supportButton) OnBtnSupport_Click(v);
        // The single buy button always buys purchaseItems[0].
        if (v == buyButton) purchaseItem(0);
    }

    public void OnBtnSupport_Click(View v) {
        ShareUtils.sendEmail(context, new String[]{"support@mail.example"}, ShareUtils.getAppInfo(context), "");
    }

    /* billing at google play */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        // Only OK results are handled; a cancelled or failed flow leaves every item unchanged.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases == null) return;
            for (int i = 0; i < purchases.size(); i++) {
                Purchase p = (Purchase) purchases.get(i);
                handlePurchase(p);
            }
        }
    }

    public void handlePurchase(Purchase p) {
        List skulist = p.getProducts();
        // A purchase is matched by its first product ID against the SKU of the item the user
        // selected.
        if (skulist.size()==0) return;  //invalid purchase
        String sku = (String) skulist.get(0);
        if (selectedIndex<0) return;
        if (selectedIndex>=purchaseItems.size()) return;

        if ((purchaseItems.get(selectedIndex).iapData.sku.equals(sku)) && (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED)) {
            // Already-acknowledged purchases return here without posting a UI refresh.
            if (p.isAcknowledged())  return;  //already set
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(p.getPurchaseToken())
                    .build();
            // Acknowledgement is asynchronous; on OK the selected item, read from selectedIndex
            // when the callback runs, is marked purchased and a refresh is posted after 500 ms.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    int errorCode = billingResult.getResponseCode();
                    if (errorCode == BillingClient.BillingResponseCode.OK) {
                        purchaseItems.get(selectedIndex).iapData.purchased = true;
                        Message msg = new Message();
                        msg.arg2 = 1000;
                        handler.sendMessageDelayed(msg, 500);
                        Log.d(logTag, "onQueryPurchasesResponse: send_msg");
                    }
                }
            });
        }
    }


    public void startBillingConnection() {
        // Registering this activity as listener routes launchBillingFlow results to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int response = billingResult.getResponseCode();
                // Product details are fetched only after setup reports OK; a disconnect is ignored
                // and not retried.
                if (response == BillingClient.BillingResponseCode.OK) {
                    queryProductDetails();
                }
            }
        });
    }

    public void queryProductDetails() {
        //check ready
        if (!billingClient.isReady()) {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d(logTag, "query_product_price: ready");
        // Asks for details of every product in purchaseItems.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(DemoData.getProductList(purchaseItems))
                .build();

        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult, List list) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // An empty list leaves skuDetails as it was and skips the follow-up purchase
                    // query.
                    if (!list.isEmpty()) {
                        skuDetails = list;
                        for (int i = 0; i < list.size(); i++) {
                            ProductDetails skuDetail = (ProductDetails) list.get(i);
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchase = skuDetail.getOneTimePurchaseOfferDetails();
                            Log.d(logTag, "sku=" + skuDetail.getProductId() + ", price=" + oneTimePurchase.getFormattedPrice());
                        }

                        // Prices and details are applied before queryPurchases, so the refresh it
                        // posts shows them.
                        DemoData.applyProductDetails(skuDetails,purchaseItems);

                        queryPurchases();
                    }
                }
            }
        });
    }

    public void queryPurchases() {
        PurchasesResponseListener pqListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                // Stored as delivered; the response code is not checked before the list is applied
                // and saved.
                purchaseList = list;
                DemoData.applyPurchases(purchaseItems,purchaseList);

                ArrayList dataList = IapCatalog.getItems();

                // Saves the catalog items together with the queried purchases through
                // PurchaseStore.
                PurchaseStore.save(app, dataList, purchaseList);

                for (int i = 0; i < purchaseItems.size(); i++) {
                    DemoData demoData = purchaseItems.get(i);
                    // Entries with no IAP data or an empty SKU are skipped in the log.
                    if ((demoData.iapData == null) || (demoData.iapData.sku.length() == 0)) continue;
                    Log.d(logTag, "load_existing_purchase sku=" + demoData.iapData.sku + ", " + (demoData.iapData.purchased ? "buy" : "NOT buy"));
                }

                Message msg = new Message();
                msg.arg2 = 1000;
                // The 500 ms delay runs handleAsyncUpdate through the handler instead of inside
                // this callback.
                handler.sendMessageDelayed(msg,500);
                Log.d(logTag, "onQueryPurchasesResponse: send_msg");
            }
        };
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp")
                .build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, pqListener);
    }

    public void purchaseItem(int index)
    {
        // Set before any check, so a later purchase update compares against this item even if no
        // flow starts.
        selectedIndex=index;
        String sku= purchaseItems.get(index).iapData.sku;

        if (!ShareUtils.isNetworkConnected(context))  //check internet connection
        {
            AlertDialogs.showInfoDialog(context, this.getString(StringIds.ERROR), getString(StringIds.NO_INTERNET));
            return;
        }
        // With no product details yet, it reconnects and queries instead of launching, so the user
        // must press buy again.
        if (skuDetails==null)
        {
            startBillingConnection();
            queryPurchases();
            return;
        }
        ProductDetails skuDetail = (ProductDetails) skuDetails.get(index);
        String name=skuDetail.getProductId();
        ImmutableList productDetailsParamsList =ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetail)
                .build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The purchase outcome arrives later in onPurchasesUpdated.
        billingClient.launchBillingFlow(this, flowParams);
    }
}
