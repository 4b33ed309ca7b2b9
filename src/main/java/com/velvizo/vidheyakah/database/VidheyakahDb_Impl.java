/*
 * Defines the SQLite schema for five tables (owner, customer, product, shippingaddress, invoice)
 * and connects it to Room's open, migration, validation and change-tracking hooks.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates or drops the tables, runs
 * registered callbacks, and after a migration compares each live table with the expected column
 * set. createInvalidationTracker registers the same five tables so observers hear about writes,
 * and clearAllTables empties them all in one transaction. Each DAO accessor builds its
 * implementation once, on first call, under this object's lock, and passes it this database
 * instance.
 */
package com.velvizo.vidheyakah.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velvizo.vidheyakah.dao.CustomerDao;
import com.velvizo.vidheyakah.dao.CustomerDao_Impl;
import com.velvizo.vidheyakah.dao.InvoiceDao;
import com.velvizo.vidheyakah.dao.InvoiceDao_Impl;
import com.velvizo.vidheyakah.dao.OwnerDao;
import com.velvizo.vidheyakah.dao.OwnerDao_Impl;
import com.velvizo.vidheyakah.dao.ProductDao;
import com.velvizo.vidheyakah.dao.ProductDao_Impl;
import com.velvizo.vidheyakah.dao.ShippingAddressDao;
import com.velvizo.vidheyakah.dao.ShippingAddressDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VidheyakahDb_Impl extends VidheyakahDb {
  // Cached DAO instance, null until customerDao() first runs. It is volatile so a thread that
  // reads it outside the lock sees a fully constructed object. The other four DAO fields follow
  // the same rule.
  public volatile CustomerDao _customerDao;

  public volatile InvoiceDao _invoiceDao;

  public volatile OwnerDao _ownerDao;

  public volatile ProductDao _productDao;

  public volatile ShippingAddressDao _shippingAddressDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's constructor argument 1 is the schema version. The two strings passed after
    // the delegate are identity values that RoomOpenHelper checks against the one stored in
    // room_master_table when an existing file is opened. Any change to a table definition below
    // must be matched in createAllTables, dropAllTables, validateMigration,
    // createInvalidationTracker and clearAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only userID is NOT NULL here; every other owner column accepts null, and
        // validateMigration expects exactly that nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `owner` (`userID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_name` TEXT, `org_logo` TEXT, `owner_org_name` TEXT, `owner_building` TEXT, `owner_city` TEXT, `owner_state` TEXT, `owner_pin_code` TEXT, `owner_nationality` TEXT, `owner_phone` TEXT, `owner_email` TEXT, `owner_website` TEXT, `owner_gstin` TEXT, `currency_type` TEXT)");
        // The primary key is composite, so one customerID can appear in several rows as long as
        // each row has a different invoice_number. For example, (7, "INV-1") and (7, "INV-2") can
        // both exist, but inserting (7, "INV-1") a second time conflicts. Because invoice_number
        // is part of the key, it is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer` (`customerID` INTEGER NOT NULL, `customer_name` TEXT, `customer_org_name` TEXT, `customer_building` TEXT, `customer_city` TEXT, `customer_state` TEXT, `customer_pin_code` TEXT, `customer_nationality` TEXT, `customer_phone` TEXT, `customer_email` TEXT, `customer_website` TEXT, `customer_gstin` TEXT, `invoice_number` TEXT NOT NULL, `shippingAddress` TEXT, `productList` TEXT, PRIMARY KEY(`customerID`, `invoice_number`))");
        // product_quantity, product_tax_percentage and product_discount are the only NOT NULL
        // columns apart from the key, so inserts must always supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`productId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_desc` TEXT, `product_code` TEXT, `product_quantity` INTEGER NOT NULL, `product_unit` TEXT, `product_rate` REAL, `product_tax_percentage` INTEGER NOT NULL, `product_discount` INTEGER NOT NULL, `tax_amount` REAL, `product_final_amount` REAL, `product_tax_type` TEXT, `product_invoice_number` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shippingaddress` (`shippingID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shipping_building` TEXT, `shipping_city` TEXT, `shipping_state` TEXT, `shipping_pin_code` TEXT, `shipping_nation` TEXT, `shipping_invoiceNum` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice` (`invoiceID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `invoice_number` TEXT, `invoice_date` TEXT, `owner` TEXT, `customer` TEXT, `shippingAddress` TEXT, `invoice_total_amount` REAL)");
        // Room's bookkeeping table holds the schema identity string. It is written with INSERT OR
        // REPLACE under a fixed id, so running this again overwrites the row rather than adding a
        // second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be5d1dae1614ce738a5c545bc171f3e2')");
      }

      // Drops only the five entity tables. room_master_table is left in place, and createAllTables
      // rewrites its row afterwards.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `owner`");
        _db.execSQL("DROP TABLE IF EXISTS `customer`");
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `shippingaddress`");
        _db.execSQL("DROP TABLE IF EXISTS `invoice`");
      }

      // Runs only when the database file is first created, after createAllTables. It forwards to
      // every registered callback in the order they were added.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle before anything else, so the invalidation tracker and the
        // callbacks below already see a usable database.
        mDatabase = _db;
        // Sets up the tracker's change-tracking state on this connection before user callbacks
        // run. A callback that writes to a table is therefore already observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before migration steps run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration. For each table it builds the expected TableInfo, reads the actual
      // one from the database, and throws on the first mismatch in columns, foreign keys or
      // indices. The error message shows both versions for diffing.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type affinity, NOT NULL flag, and position in the primary key
        // (0 means not part of the key).
        final HashMap<String, TableInfo.Column> _columnsOwner = new HashMap<String, TableInfo.Column>(14);
        _columnsOwner.put("userID", new TableInfo.Column("userID", "INTEGER", true, 1));
        _columnsOwner.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0));
        _columnsOwner.put("org_logo", new TableInfo.Column("org_logo", "TEXT", false, 0));
        _columnsOwner.put("owner_org_name", new TableInfo.Column("owner_org_name", "TEXT", false, 0));
        _columnsOwner.put("owner_building", new TableInfo.Column("owner_building", "TEXT", false, 0));
        _columnsOwner.put("owner_city", new TableInfo.Column("owner_city", "TEXT", false, 0));
        _columnsOwner.put("owner_state", new TableInfo.Column("owner_state", "TEXT", false, 0));
        _columnsOwner.put("owner_pin_code", new TableInfo.Column("owner_pin_code", "TEXT", false, 0));
        _columnsOwner.put("owner_nationality", new TableInfo.Column("owner_nationality", "TEXT", false, 0));
        _columnsOwner.put("owner_phone", new TableInfo.Column("owner_phone", "TEXT", false, 0));
        _columnsOwner.put("owner_email", new TableInfo.Column("owner_email", "TEXT", false, 0));
        _columnsOwner.put("owner_website", new TableInfo.Column("owner_website", "TEXT", false, 0));
        _columnsOwner.put("owner_gstin", new TableInfo.Column("owner_gstin", "TEXT", false, 0));
        _columnsOwner.put("currency_type", new TableInfo.Column("currency_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOwner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOwner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOwner = new TableInfo("owner", _columnsOwner, _foreignKeysOwner, _indicesOwner);
        final TableInfo _existingOwner = TableInfo.read(_db, "owner");
        // Equality covers column names, types, nullability and key positions, so an extra, missing
        // or retyped column on this table aborts opening with the exception below.
        if (! _infoOwner.equals(_existingOwner)) {
          throw new IllegalStateException("Migration didn't properly handle owner(com.velvizo.vidheyakah.entity.Owner).\n"
                  + " Expected:\n" + _infoOwner + "\n"
                  + " Found:\n" + _existingOwner);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomer = new HashMap<String, TableInfo.Column>(15);
        _columnsCustomer.put("customerID", new TableInfo.Column("customerID", "INTEGER", true, 1));
        _columnsCustomer.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0));
        _columnsCustomer.put("customer_org_name", new TableInfo.Column("customer_org_name", "TEXT", false, 0));
        _columnsCustomer.put("customer_building", new TableInfo.Column("customer_building", "TEXT", false, 0));
        _columnsCustomer.put("customer_city", new TableInfo.Column("customer_city", "TEXT", false, 0));
        _columnsCustomer.put("customer_state", new TableInfo.Column("customer_state", "TEXT", false, 0));
        _columnsCustomer.put("customer_pin_code", new TableInfo.Column("customer_pin_code", "TEXT", false, 0));
        _columnsCustomer.put("customer_nationality", new TableInfo.Column("customer_nationality", "TEXT", false, 0));
        _columnsCustomer.put("customer_phone", new TableInfo.Column("customer_phone", "TEXT", false, 0));
        _columnsCustomer.put("customer_email", new TableInfo.Column("customer_email", "TEXT", false, 0));
        _columnsCustomer.put("customer_website", new TableInfo.Column("customer_website", "TEXT", false, 0));
        _columnsCustomer.put("customer_gstin", new TableInfo.Column("customer_gstin", "TEXT", false, 0));
        // Key position 2 together with customerID at position 1 reproduces the composite PRIMARY
        // KEY(customerID, invoice_number). Swapping the positions would fail validation against
        // the table created above.
        _columnsCustomer.put("invoice_number", new TableInfo.Column("invoice_number", "TEXT", true, 2));
        _columnsCustomer.put("shippingAddress", new TableInfo.Column("shippingAddress", "TEXT", false, 0));
        _columnsCustomer.put("productList", new TableInfo.Column("productList", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomer = new TableInfo("customer", _columnsCustomer, _foreignKeysCustomer, _indicesCustomer);
        final TableInfo _existingCustomer = TableInfo.read(_db, "customer");
        if (! _infoCustomer.equals(_existingCustomer)) {
          throw new IllegalStateException("Migration didn't properly handle customer(com.velvizo.vidheyakah.entity.Customer).\n"
                  + " Expected:\n" + _infoCustomer + "\n"
                  + " Found:\n" + _existingCustomer);
        }
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(12);
        _columnsProduct.put("productId", new TableInfo.Column("productId", "INTEGER", true, 1));
        _columnsProduct.put("product_desc", new TableInfo.Column("product_desc", "TEXT", false, 0));
        _columnsProduct.put("product_code", new TableInfo.Column("product_code", "TEXT", false, 0));
        // Marked NOT NULL to match the INTEGER NOT NULL declaration in createAllTables; the same
        // holds for the tax percentage and discount columns.
        _columnsProduct.put("product_quantity", new TableInfo.Column("product_quantity", "INTEGER", true, 0));
        _columnsProduct.put("product_unit", new TableInfo.Column("product_unit", "TEXT", false, 0));
        _columnsProduct.put("product_rate", new TableInfo.Column("product_rate", "REAL", false, 0));
        _columnsProduct.put("product_tax_percentage", new TableInfo.Column("product_tax_percentage", "INTEGER", true, 0));
        _columnsProduct.put("product_discount", new TableInfo.Column("product_discount", "INTEGER", true, 0));
        _columnsProduct.put("tax_amount", new TableInfo.Column("tax_amount", "REAL", false, 0));
        _columnsProduct.put("product_final_amount", new TableInfo.Column("product_final_amount", "REAL", false, 0));
        _columnsProduct.put("product_tax_type", new TableInfo.Column("product_tax_type", "TEXT", false, 0));
        _columnsProduct.put("product_invoice_number", new TableInfo.Column("product_invoice_number", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        if (! _infoProduct.equals(_existingProduct)) {
          throw new IllegalStateException("Migration didn't properly handle product(com.velvizo.vidheyakah.entity.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsShippingaddress = new HashMap<String, TableInfo.Column>(7);
        _columnsShippingaddress.put("shippingID", new TableInfo.Column("shippingID", "INTEGER", true, 1));
        _columnsShippingaddress.put("shipping_building", new TableInfo.Column("shipping_building", "TEXT", false, 0));
        _columnsShippingaddress.put("shipping_city", new TableInfo.Column("shipping_city", "TEXT", false, 0));
        _columnsShippingaddress.put("shipping_state", new TableInfo.Column("shipping_state", "TEXT", false, 0));
        _columnsShippingaddress.put("shipping_pin_code", new TableInfo.Column("shipping_pin_code", "TEXT", false, 0));
        _columnsShippingaddress.put("shipping_nation", new TableInfo.Column("shipping_nation", "TEXT", false, 0));
        _columnsShippingaddress.put("shipping_invoiceNum", new TableInfo.Column("shipping_invoiceNum", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShippingaddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShippingaddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShippingaddress = new TableInfo("shippingaddress", _columnsShippingaddress, _foreignKeysShippingaddress, _indicesShippingaddress);
        final TableInfo _existingShippingaddress = TableInfo.read(_db, "shippingaddress");
        if (! _infoShippingaddress.equals(_existingShippingaddress)) {
          throw new IllegalStateException("Migration didn't properly handle shippingaddress(com.velvizo.vidheyakah.entity.ShippingAddress).\n"
                  + " Expected:\n" + _infoShippingaddress + "\n"
                  + " Found:\n" + _existingShippingaddress);
        }
        final HashMap<String, TableInfo.Column> _columnsInvoice = new HashMap<String, TableInfo.Column>(7);
        _columnsInvoice.put("invoiceID", new TableInfo.Column("invoiceID", "INTEGER", true, 1));
        _columnsInvoice.put("invoice_number", new TableInfo.Column("invoice_number", "TEXT", false, 0));
        _columnsInvoice.put("invoice_date", new TableInfo.Column("invoice_date", "TEXT", false, 0));
        _columnsInvoice.put("owner", new TableInfo.Column("owner", "TEXT", false, 0));
        _columnsInvoice.put("customer", new TableInfo.Column("customer", "TEXT", false, 0));
        _columnsInvoice.put("shippingAddress", new TableInfo.Column("shippingAddress", "TEXT", false, 0));
        _columnsInvoice.put("invoice_total_amount", new TableInfo.Column("invoice_total_amount", "REAL", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInvoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInvoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInvoice = new TableInfo("invoice", _columnsInvoice, _foreignKeysInvoice, _indicesInvoice);
        final TableInfo _existingInvoice = TableInfo.read(_db, "invoice");
        if (! _infoInvoice.equals(_existingInvoice)) {
          throw new IllegalStateException("Migration didn't properly handle invoice(com.velvizo.vidheyakah.entity.Invoice).\n"
                  + " Expected:\n" + _infoInvoice + "\n"
                  + " Found:\n" + _existingInvoice);
        }
      }
    }, "be5d1dae1614ce738a5c545bc171f3e2", "11684d0c65d18ae98ecec4c917370922");
    // A null configuration.name gives an in-memory database in SupportSQLiteOpenHelper; otherwise
    // it is the file name. The callback built above drives create, open and migrate for this
    // helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete SQLite helper implementation; this
    // method only returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tables listed here are the only ones whose writes notify observers. A new table left out of
  // the list would never trigger refreshes of queries that read it.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No FTS shadow tables and no views exist, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "owner","customer","product","shippingaddress","invoice");
  }

  // Deletes every row from all five tables but keeps their structure. The deletes commit together
  // or not at all.
  @Override
  public void clearAllTables() {
    // Fails on the main thread, because the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database object rather than on _db, so Room's own
      // transaction hooks, including invalidation bookkeeping, take part.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `owner`");
      _db.execSQL("DELETE FROM `customer`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `shippingaddress`");
      _db.execSQL("DELETE FROM `invoice`");
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike. Without setTransactionSuccessful the deletes roll
      // back here.
      super.endTransaction();
      // A full WAL checkpoint copies the log back into the main file so the VACUUM below can
      // shrink it. The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had already opened an outer
      // transaction, the compaction is skipped and the deletes still stand.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy initialization. The unlocked read returns quickly once the DAO exists, and
  // the lock is taken only while it is still null.
  @Override
  public CustomerDao customerDao() {
    if (_customerDao != null) {
      return _customerDao;
    } else {
      // Locks on the database instance itself, the same monitor the other four accessors use, so
      // concurrent first calls to different DAOs run one at a time.
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the unlocked check and acquiring the lock. Without this, two instances could be built
        // and one would be lost.
        if(_customerDao == null) {
          _customerDao = new CustomerDao_Impl(this);
        }
        return _customerDao;
      }
    }
  }

  // Same lazy single-instance pattern as customerDao, backed by the _invoiceDao field.
  @Override
  public InvoiceDao invoiceDao() {
    if (_invoiceDao != null) {
      return _invoiceDao;
    } else {
      synchronized(this) {
        if(_invoiceDao == null) {
          _invoiceDao = new InvoiceDao_Impl(this);
        }
        return _invoiceDao;
      }
    }
  }

  // Same lazy single-instance pattern, backed by _ownerDao.
  @Override
  public OwnerDao ownerDao() {
    if (_ownerDao != null) {
      return _ownerDao;
    } else {
      synchronized(this) {
        if(_ownerDao == null) {
          _ownerDao = new OwnerDao_Impl(this);
        }
        return _ownerDao;
      }
    }
  }

  // Same lazy single-instance pattern, backed by _productDao.
  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  // Same lazy single-instance pattern, backed by _shippingAddressDao. Every call after the first
  // returns that same instance.
  @Override
  public ShippingAddressDao shippingAddressDao() {
    if (_shippingAddressDao != null) {
      return _shippingAddressDao;
    } else {
      synchronized(this) {
        if(_shippingAddressDao == null) {
          _shippingAddressDao = new ShippingAddressDao_Impl(this);
        }
        return _shippingAddressDao;
      }
    }
  }
}
