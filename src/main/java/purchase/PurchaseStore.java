package purchase;

import com.norritec.inapp.DemoData;
import com.norritec.linearequation.Myapp;

import java.util.ArrayList;
import java.util.List;

/** Stores the purchase state of the catalog items through the application object. */
public class PurchaseStore {
    /** Applies the purchases to the catalog items and saves their state with the app. */
    public static void save(Myapp app, ArrayList<DemoData> catalog, List purchases) {
        DemoData.applyPurchases(catalog, purchases);
        app.savePurchaseStatus(catalog);
    }
}
