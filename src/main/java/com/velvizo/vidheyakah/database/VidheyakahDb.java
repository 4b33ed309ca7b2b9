/*
 * Declares the Room database over five entity tables and hands out one DAO per table through a
 * single process-wide instance. getDatabase builds that instance on its first call, under the file
 * name "vidheyakahdb", and returns the same object on every later call.
 */
package com.velvizo.vidheyakah.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velvizo.vidheyakah.dao.CustomerDao;
import com.velvizo.vidheyakah.dao.InvoiceDao;
import com.velvizo.vidheyakah.dao.OwnerDao;
import com.velvizo.vidheyakah.dao.ProductDao;
import com.velvizo.vidheyakah.dao.ShippingAddressDao;
import com.velvizo.vidheyakah.entity.Customer;
import com.velvizo.vidheyakah.entity.Invoice;
import com.velvizo.vidheyakah.entity.Owner;
import com.velvizo.vidheyakah.entity.Product;
import com.velvizo.vidheyakah.entity.ShippingAddress;

/**
 * Version 1 with exportSchema false writes no schema file. Changing any listed entity means
 * changing this version and supplying a migration for databases that already exist.
 */
@Database(entities = {Product.class, Invoice.class, Owner.class, Customer.class, ShippingAddress.class}, version = 1, exportSchema = false)
public abstract class VidheyakahDb extends RoomDatabase {
    public abstract ProductDao productDao();
    public abstract InvoiceDao invoiceDao();
    public abstract OwnerDao ownerDao();
    public abstract CustomerDao customerDao();
    public abstract ShippingAddressDao shippingAddressDao();
    // INSTANCE is set only inside getDatabase, so reading it directly before the first call gives
    // null.
    public static VidheyakahDb INSTANCE;

    // The application context is used so the single instance does not hold on to the caller's
    // context, such as an Activity.
    public static synchronized VidheyakahDb getDatabase(final Context context){
        // Synchronized, so two threads arriving together share the one instance.
        if(INSTANCE==null){
            //Database is first created here
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), VidheyakahDb.class,
                                    "vidheyakahdb")
                            .allowMainThreadQueries()
                            .build();
        }
        return INSTANCE;
    }
}
