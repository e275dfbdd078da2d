/* Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, not served by any registry here): notifies changes of one section by section-relative item positions. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionAdapter {
    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** Adapter position of the section's first row, its header if it has one. */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    private int adapterPosition(int position) {
        return getSectionPosition() + (section.hasHeader() ? 1 : 0) + position;
    }

    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(adapterPosition(position));
    }

    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(adapterPosition(position));
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(adapterPosition(positionStart), itemCount);
    }

    public void notifyAllItemsChanged() {
        adapter.notifyItemRangeChanged(adapterPosition(0), section.getContentItemsTotal());
    }

    public void notifyAllItemsChanged(Object payload) {
        adapter.notifyItemRangeChanged(adapterPosition(0), section.getContentItemsTotal(), payload);
    }
}
