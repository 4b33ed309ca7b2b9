/*
 * Renders a list of Product records as a table in a RecyclerView, with a column-title row at
 * position 0 followed by one row per product. getItemCount reserves the extra row,
 * onBindViewHolder hands the list and both listeners to ViewHolder.bind, and bind either styles
 * the cells as a header or fills them from the product at position minus one. Holders are recycled
 * between the two kinds of row, so each branch of bind sets every cell's background, text colour
 * and icon visibility as well as its text. Edit and delete taps go to the two callback interfaces
 * with the product that was bound.
 */
package com.velvizo.vidheyakah.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.entity.Product;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    public Context context;
    /**
     * Held as a raw List but read back by casting each element to Product in bind, so only Product
     * objects may be stored here; it must not be null, since getItemCount calls size() on it.
     */
    public List productList;
    public ClickListener mEventListener;
    public DeleteListener mDeleteListener;

    public ProductAdapter(Context context, List<Product> productList, ClickListener eventListener, DeleteListener deleteListener)
    {
        this.context = context;
        this.productList = productList;

        this.mEventListener = eventListener;
        this.mDeleteListener = deleteListener;
    }

    /**
     * Swaps in the new list reference without copying it, then redraws every row; an empty list
     * leaves only the header row, because getItemCount then returns 1.
     */
    public void dataChanged(List<Product> product)
    {
        productList = product;
        notifyDataSetChanged();
    }

    /**
     * Only the background changes here; bind sets the header text colour to white afterwards.
     */
    public final void setHeaderBg(View view){
        view.setBackgroundResource(R.drawable.table_header_cell_bg);
    }

    // Also restores the dark text that the header's white replaced.
    public final void setContentBg(TextView view){
        view.setBackgroundResource(R.drawable.table_content_cell_bg);
        view.setTextColor(context.getResources().getColor(R.color.black));
    }

    @Override
    public int getItemCount(){
        // One extra row for the header
        return productList.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The header test uses this adapter position, while the product lookup and serial number
        // use the bound position passed beside it; the two normally match.
        int adapterPosition = holder.getAdapterPosition();
        holder.bind(productList,mEventListener, position, adapterPosition ,mDeleteListener);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView srNo, desc, hscode, price, quantity, unit, tax,discount, total, tax_amount, tax_type;

        public ImageView imgEdit, imgDelete;

        public ViewHolder(View itemView)
        {
            super(itemView);
            srNo = itemView.findViewById(R.id.text_sr_num);
            desc = itemView.findViewById(R.id.text_desc);
            hscode = itemView.findViewById(R.id.text_code);
            price = itemView.findViewById(R.id.text_price);
            quantity = itemView.findViewById(R.id.text_quantity);
            unit = itemView.findViewById(R.id.text_unit);
            tax = itemView.findViewById(R.id.text_tax);
            tax_amount = itemView.findViewById(R.id.text_tax_amount);
            discount = itemView.findViewById(R.id.text_discount);
            total = itemView.findViewById(R.id.text_total);
            tax_type = itemView.findViewById(R.id.text_tax_type);

            imgEdit = itemView.findViewById(R.id.edit_product);
            imgDelete = itemView.findViewById(R.id.delete_product);
        }


        /**
         * pos counts the header as row 0, so pos is also the 1-based serial number of a product
         * and pos - 1 is its index in productList; with three products, pos 2 shows
         * productList.get(1) with serial "2".
         */
        public void bind(final List productList,final  ClickListener editListener, int pos, int adapterPosition, final DeleteListener deleteListener) {
            String position = String.valueOf(pos);

            Log.d("Adapter Position ", "Index: " + adapterPosition );
            Log.d("Position ", "Index: " + position );

            if(adapterPosition == 0){

                setHeaderBg(srNo);
                setHeaderBg(desc);
                setHeaderBg(hscode);
                setHeaderBg(price);
                setHeaderBg(quantity);
                setHeaderBg(unit);
                setHeaderBg(tax);
                setHeaderBg(tax_amount);
                setHeaderBg(discount);
                setHeaderBg(total);
                setHeaderBg(tax_type);

                srNo.setText(context.getResources().getString(R.string.sr_num));
                desc.setText(context.getResources().getString(R.string.product_description));
                hscode.setText(context.getResources().getString(R.string.hs_code));
                price.setText(context.getResources().getString(R.string.product_price));
                quantity.setText(context.getResources().getString(R.string.quantity));
                unit.setText(context.getResources().getString(R.string.unit));
                tax.setText(context.getResources().getString(R.string.tax_percentage));
                tax_amount.setText(context.getResources().getString(R.string.tax_amount));
                discount.setText(context.getResources().getString(R.string.discount));
                total.setText(context.getResources().getString(R.string.total_amount));
                tax_type.setText(context.getResources().getString(R.string.tax_type_));

                // The header row hides both icons so no edit or delete callback can fire for it;
                // the content branch turns them back on when a header holder is reused for a
                // product.
                imgEdit.setVisibility(View.GONE);
                imgDelete.setVisibility(View.GONE);

                // White is applied after setHeaderBg because setBackgroundResource leaves text
                // colour alone, and a recycled content holder still has the black text set by
                // setContentBg.
                srNo.setTextColor(context.getResources().getColor(R.color.white));
                desc.setTextColor(context.getResources().getColor(R.color.white));
                hscode.setTextColor(context.getResources().getColor(R.color.white));
                price.setTextColor(context.getResources().getColor(R.color.white));
                quantity.setTextColor(context.getResources().getColor(R.color.white));
                unit.setTextColor(context.getResources().getColor(R.color.white));
                tax.setTextColor(context.getResources().getColor(R.color.white));
                tax_amount.setTextColor(context.getResources().getColor(R.color.white));
                discount.setTextColor(context.getResources().getColor(R.color.white));
                total.setTextColor(context.getResources().getColor(R.color.white));
                tax_type.setTextColor(context.getResources().getColor(R.color.white));


            }else{
                //Get the current product
                final Product product = (Product) productList.get(pos-1);
                Log.d("VidheyakadTest ","Product: "+ product);

                Log.d("VidheyakadTest ","Helloo Product: "+ product);
                // Resets the content background and text colour because this holder may last
                // have shown the header.
                setContentBg(srNo);
                setContentBg(desc);
                setContentBg(hscode);
                setContentBg(price);
                setContentBg(quantity);
                setContentBg(unit);
                setContentBg(tax);
                setContentBg(tax_amount);
                setContentBg(discount);
                setContentBg(total);
                setContentBg(tax_type);

                // The serial is the string form of pos, so the first product shows "1".
                srNo.setText(position);
                desc.setText(product.product_desc);
                hscode.setText(product.product_code);
                // String.valueOf makes sure setText gets text; TextView.setText(int) would treat
                // an int value as a string resource id instead.
                price.setText(String.valueOf(product.product_rate));
                quantity.setText(String.valueOf(product.product_quantity));
                unit.setText(product.product_unit);
                tax.setText(String.valueOf(product.product_tax_percentage));
                tax_amount.setText(String.valueOf(product.tax_amount));
                discount.setText(String.valueOf(product.product_discount));
                total.setText(String.valueOf(product.product_final_amount));
                tax_type.setText(String.valueOf(product.product_tax_type));


                imgEdit.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.VISIBLE);

                //Code to edit the product


                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            // Reports the product captured when this row was bound rather than
                            // looking it up by position; each bind installs a new listener in
                            // place of the old one, so a reused holder never reports its previous
                            // product.
                            editListener.onItemClickListener(product);
                    }
                });

                //Code to delete product
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the same captured product; the adapter does not remove it from
                        // productList itself, and the list changes only through dataChanged.
                        deleteListener.onDeleteListener(product);
                    }
                });
            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and the product rows share the product_item layout and viewType is ignored,
        // so any holder can be rebound as either kind of row.
        View view = LayoutInflater.from(context).inflate(R.layout.product_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Called from a content row's edit icon with that row's product; the header row never calls it
     * because its icons are hidden.
     */
    public interface ClickListener{
        void onItemClickListener(Product product);
    }

    //Interface of Deletelistener
    public interface DeleteListener{
        void onDeleteListener(Product product);
    }
}
