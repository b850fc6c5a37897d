package purchase;

import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;

import java.util.ArrayList;

/** The app's in-app products: the one "pro" product. */
public class IapCatalog {
    public static final String SKU_PRO = "linear_equation_pro";

    /** The app's product as a fresh, not purchased item in a new list. */
    public static ArrayList<DemoData> getItems() {
        DemoData item = new DemoData();
        item.iapData = new IAPData("", SKU_PRO, "", false);
        item.enabled = true;
        ArrayList<DemoData> items = new ArrayList<DemoData>();
        items.add(item);
        return items;
    }
}
