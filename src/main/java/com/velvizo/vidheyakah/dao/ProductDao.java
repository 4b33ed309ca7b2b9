/*
 * Declares Room data access for the product table: inserting and deleting a product, fetching one
 * product by productid, fetching every product whose insvoice_id matches, and updating ten columns
 * of one product.
 */
package com.velvizo.vidheyakah.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.velvizo.vidheyakah.entity.Product;

import java.util.List;

@Dao
public interface ProductDao {
    @Insert
    public void insert_product(Product p);
    @Query("Select * From product Where insvoice_id = :inid")
    public List<Product> getAllProductFromInvoice(String inid);
    @Delete
    public void delete_product(Product p);
    /**
     * Parameters bind by name, not by position. The row is matched on productid, which is the last
     * argument.
     */
    @Query("Update product set product_name = :name, description = :desc,quantity = :quantity,unit = :unit,rate = :rate,tax_id = :tax,hsn_code = :hsnCode,discount = :discount,amount = :amount,product_code=:pcode WHERE productid= :pid ")
    public void updateProduct(String name,String desc,Integer quantity,String unit, Double rate,Integer tax,Integer hsnCode,Double discount,Double amount,String pcode,Integer pid);

    @Query("Select * From product Where productid = :pid")
    public Product getProductFromID(Integer pid);
}
