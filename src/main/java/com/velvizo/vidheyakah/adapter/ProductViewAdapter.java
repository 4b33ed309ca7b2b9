/*
 * Read-only variant of the product table: the same header row at position 0 plus one row per
 * product, laid out from product_view_item, with no edit or delete icons and no callbacks.
 * onBindViewHolder passes the list and both positions to ViewHolder.bind, which fully restyles
 * every cell for either the header or a content row, since holders are recycled between the two.
 * The list is set in the constructor and no method here replaces it.
 */
package com.velvizo.vidheyakah.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.vidheyakah.R;
import com.velvizo.vidheyakah.entity.Product;

import java.util.List;

public class ProductViewAdapter extends RecyclerView.Adapter<ProductViewAdapter.ViewHolder> {

    public Context context;
    /**
     * Raw List whose elements bind casts to Product, so it must hold only Product objects; it must
     * not be null, since getItemCount calls size() on it.
     */
    public List productList;

    public ProductViewAdapter(Context context, List productList)
    {
        this.context = context;
        // Keeps the caller's list reference; nothing in this class calls a notify method, so
        // changes made to that list are not announced to RecyclerView from here.
        this.productList = productList;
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
        // The header test uses the adapter position, while the product index and serial number
        // come from the bound position; the two normally match.
        int adapterPosition = holder.getAdapterPosition();
        holder.bind(productList, position, adapterPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView srNo, desc, hscode, price, quantity, unit, tax,discount, total, tax_amount, tax_type;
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
        }


        /**
         * pos counts the header as row 0, so with two products the adapter reports three rows: pos
         * 1 binds productList.get(0) with serial "1" and pos 2 binds productList.get(1) with
         * serial "2".
         */
        public void bind(final List productList, int pos, int adapterPosition) {
            String position = String.valueOf(pos);

            Log.d("Adapter Position ", "Index: " + adapterPosition );
            Log.d("Position ", "Index: " + position );

            // Row 0 takes its column titles from string resources; with an empty list it is the
            // only row shown.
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
                // Restores the content background and text colour in case this holder was last
                // used for the header.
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

            }
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and the product rows share the product_view_item layout and viewType is
        // ignored, so any holder can be rebound as either kind of row.
        View view = LayoutInflater.from(context).inflate(R.layout.product_view_item,parent,false);
        return new ViewHolder(view);
    }

}
