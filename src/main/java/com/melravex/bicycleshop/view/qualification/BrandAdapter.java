/*
 * Feeds the brand ListView from the fragment's shared brandList and selectedBrands, so it keeps no
 * data of its own and shows their current contents each time rows are drawn. Each row shows the
 * English name followed directly by the Chinese name, with no separator. A row also gets a letter
 * header when its initial differs from the row above, and a selected mark that follows
 * selectedBrands.
 */
package com.melravex.bicycleshop.view.qualification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melravex.bicycleshop.R;
import com.melravex.bicycleshop.entity.information.BrandEntity;

import java.util.Locale;

class BrandAdapter extends BaseAdapter {

    final BrandFragment fragment;

    BrandAdapter(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public int getCount() {
        return fragment.brandList.size();
    }

    /**
     * Reads straight from the fragment's list, so positions follow brandList order; the click
     * listener uses this to map a tapped row back to its entity.
     */
    public BrandEntity getBrand(int position) {
        return fragment.brandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BrandViewHolder viewHolder;
        // A row is inflated once and its child views are cached in a BrandViewHolder stored as the
        // tag, so recycled rows skip the lookups.
        if (convertView == null) {
            viewHolder = new BrandViewHolder(fragment);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.row_brand_text, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.textview_brand_title);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.textview_brand_name);
            viewHolder.selectedMark = convertView.findViewById(R.id.view_brand_selected);
            viewHolder.selectorView = convertView.findViewById(R.id.layout_brand_selector);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BrandViewHolder) convertView.getTag();
        }

        String brandName = this.getBrand(position).getBrandNameEn() + this.getBrand(position).getBrandNameZh();
        viewHolder.nameView.setText(brandName);

        // The header shows on the first row, or where the English initial differs from the
        // previous row's. For example, "Fuji" then "Giant" shows "G", while "Giant" then "gt"
        // hides it because matching ignores case. An empty previous name never matches, so the
        // header is shown.
        if (position != 0
                && fragment.brandMatchesLetter(this.getBrand(position).getBrandNameEn(), this.getBrand(position - 1).getBrandNameEn())) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(this.getBrand(position).getBrandNameEn().substring(0, 1).toUpperCase(Locale.ENGLISH));
        }

        // 显示已经选择标记
        boolean hasSelected = fragment.selectedBrands.contains(this.getBrand(position));
        // Membership uses the entity's equals. Both the mark and the selector's selected state are
        // set on every bind, so a recycled row never keeps another brand's state.
        viewHolder.selectedMark.setVisibility(hasSelected ? View.VISIBLE : View.GONE);
        viewHolder.selectorView.setSelected(hasSelected);
        return convertView;
    }
}
