/* Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, not served by any registry here): a RecyclerView adapter that lays out sections one after another. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /** Row kinds per section; a view type is sectionNumber * VIEW_TYPE_COUNT + kind. */
    private static final int VIEW_TYPE_COUNT = 2;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final Map<Section, Integer> sectionNumbers = new HashMap<>();
    private int nextSectionNumber = 0;

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionNumbers.put(section, nextSectionNumber++);
    }

    /** Inserts the section at the given index among the sections. */
    public void addSection(int index, String tag, Section section) {
        List<Map.Entry<String, Section>> entries = new ArrayList<>(sections.entrySet());
        sections.clear();
        for (int i = 0; i < entries.size(); i++) {
            if (i == index) {
                sections.put(tag, section);
            }
            sections.put(entries.get(i).getKey(), entries.get(i).getValue());
        }
        if (index >= entries.size()) {
            sections.put(tag, section);
        }
        sectionNumbers.put(section, nextSectionNumber++);
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public Map<String, Section> getCopyOfSectionsMap() {
        return new LinkedHashMap<>(sections);
    }

    public int getSectionCount() {
        return sections.size();
    }

    /** Index of the section among the sections, or -1. */
    public int getSectionIndex(Section section) {
        int index = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public void removeSection(Section section) {
        sections.values().remove(section);
        sectionNumbers.remove(section);
    }

    public SectionAdapter getAdapterForSection(String tag) {
        return new SectionAdapter(this, sections.get(tag));
    }

    public SectionAdapter getAdapterForSection(Section section) {
        return new SectionAdapter(this, section);
    }

    /** Adapter position of the section's first row. */
    int getSectionPosition(Section section) {
        int position = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return position;
            }
            position += s.getSectionItemsTotal();
        }
        return -1;
    }

    /** VIEW_TYPE_HEADER for a header row, another value for an item row. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                int kind = section.hasHeader() && position == start ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
                return sectionNumbers.get(section) * VIEW_TYPE_COUNT + kind;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int number = viewType / VIEW_TYPE_COUNT;
        for (Map.Entry<Section, Integer> entry : sectionNumbers.entrySet()) {
            if (entry.getValue() == number) {
                Section section = entry.getKey();
                boolean header = viewType % VIEW_TYPE_COUNT == VIEW_TYPE_HEADER;
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
                return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
            }
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, null);
    }

    /** Every bind of an item goes through the section's payload overload, with an empty list for a full bind. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    private void bind(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int start = 0;
        for (Section section : sections.values()) {
            int end = start + section.getSectionItemsTotal();
            if (position < end) {
                int itemPosition = position - start - (section.hasHeader() ? 1 : 0);
                if (itemPosition < 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (payloads == null) {
                    section.onBindItemViewHolder(holder, itemPosition);
                } else {
                    section.onBindItemViewHolder(holder, itemPosition, payloads);
                }
                return;
            }
            start = end;
        }
    }
}
