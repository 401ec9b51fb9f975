/*
 * Flattens sectioned data into one RecyclerView position list, where each section gives an
 * optional header row, its child rows and an optional footer row. rebuild asks the subclass for
 * section, child, header and footer counts, sizes four parallel arrays to the total and fills them
 * so each position maps to a section, an item index and header/footer flags. getItemViewType,
 * onCreateViewHolder and onBindViewHolder read those arrays to route each position to the
 * subclass's header, footer or child create and bind methods. The arrays are rebuilt on attach, on
 * onChanged, and lazily when first queried while still null.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionRecyclerAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel to itemIndices, headerFlags and footerFlags: all four are indexed by adapter
     * position and sized to itemCount by allocate.
     */
    private int[] sectionIndices = null; //section index per item

    /**
     * Child index within its section for child rows; header and footer rows store 0, so check the
     * flags before using it.
     */
    private int[] itemIndices = null; //item index per item

    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;

    /**
     * Cached total of all rows; getItemCount returns it without recomputing, so it stays 0 until
     * some rebuild runs.
     */
    private int itemCount = 0;

    public SectionRecyclerAdapter() {
        // Its own observer means a notifyDataSetChanged triggers rebuild, so the position arrays
        // follow the subclass's current counts.
        registerAdapterDataObserver(new DataObserver());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rebuilding on attach gives getItemCount a real total before the first layout.
        rebuild();
    }

    /**
     * 获取总的Item数目包括Header和Footer
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    private void rebuild() {
        // itemCount is set first because allocate sizes the arrays from it and buildIndex fills
        // exactly that many positions.
        this.itemCount = computeItemCount();
        allocate(itemCount);
        buildIndex();
    }

    private int computeItemCount() {
        int totalItems = 0;
        // Example: two sections with 3 and 0 children, both with headers and only the first with a
        // footer, give (1+3+1)+(1+0+0) = 6 rows.
        for (int section = 0, totalSections = getGroupCount(); section < totalSections; section++) {
            int headers = hasHeader(section) ? 1 : 0;
            int children = getChildCount(section);
            int footers = hasFooter(section) ? 1 : 0;
            totalItems += (headers + children + footers);
        }

        return totalItems;
    }

    private void buildIndex() {
        int position = 0;
        // Uses the same order and the same header, child and footer tests as computeItemCount, so
        // the subclass must answer them the same way in both passes for positions to fit the
        // arrays.
        for (int section = 0, totalSections = getGroupCount(); section < totalSections; section++) {
            if (hasHeader(section)) {
                // Continuing the example: position 0 is header(0), 1 to 3 are children 0 to 2, 4
                // is footer(0) and 5 is header(1).
                setItemInfo(position, true, false, section, 0);
                position += 1;
            }
            for (int item = 0; item < getChildCount(section); item++) {
                setItemInfo(position, false, false, section, item);
                position += 1;
            }
            if (hasFooter(section)) {
                setItemInfo(position, false, true, section, 0);
                position += 1;
            }
        }
    }

    private void allocate(int itemCount) {
        sectionIndices = new int[itemCount];
        itemIndices = new int[itemCount];
        headerFlags = new boolean[itemCount];
        footerFlags = new boolean[itemCount];
    }

    private void setItemInfo(int position, boolean header, boolean footer, int section, int item) {
        headerFlags[position] = header;
        footerFlags[position] = footer;

        sectionIndices[position] = section;
        itemIndices[position] = item;
    }

    /**
     * 和ListView不同的是，这里没有position，所以需要使用另外一种方式假装Header View有
     * Position，在bind的时候，可以根据section和posititon正确取到对应的section和position
     * <p/>
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return isHeaderViewType(viewType) ? createHeaderViewHolder(viewGroup, viewType) :
                isFooterViewType(viewType) ? createFooterViewHolder(viewGroup, viewType) :
                        createChildViewHolder(viewGroup, viewType);
    }

    /**
     * 这里的Position实际上不是Position而是ItemPosition，RecyclerView会自动帮我们把这个
     * 结算好，而我们的ListView中必须使用Section和ItemPosition来进行计算和绑定
     * <p/>
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int section = sectionIndices[position];
        int item = itemIndices[position];

        if (isHeader(position)) {
            bindHeaderViewHolder((H) viewHolder, section);
        } else if (isFooter(position)) {
            bindFooterViewHolder((F) viewHolder, section);
        } else {
            bindChildViewHolder((VH) viewHolder, section, item);
            bindChild((VH) viewHolder, section, item, position);
        }

    }

    /**
     * 没有ListView那么方便了，我们需要根据Position使用Section和itemPosition来进行内部的渲染
     * 所以需要内部维护一个列表来进行遍数，避免重复使用Position进行无意义的循环
     * <p/>
     */
    @Override
    public int getItemViewType(int position) {
        if (sectionIndices == null) {
            rebuild();
        }

        int section = sectionIndices[position];
        int item = itemIndices[position];

        // The returned type is what onCreateViewHolder later receives, so header and footer types
        // must be ones isHeaderViewType and isFooterViewType recognise.
        return isHeader(position) ? getHeaderViewType(section) :
                isFooter(position) ? getFooterViewType(section) :
                getChildViewType(section, item);
    }

    /**
     * 我们使用固定的负数来区分Header和Footer的ViewType，在创建的时候
     * Adapter会根据-1或者-2进行Header和Footer的判断，应用层无需关心这个
     * <p/>
     */
    protected int getHeaderViewType(int section) {
        return -1;
    }

    protected int getFooterViewType(int section) {
        return -2;
    }

    /**
     * 默认是-3，可以多种ViewType并存
     * <p/>
     */
    protected int getChildViewType(int section, int item) {
        // Subclasses returning their own child types must avoid -1 and -2, which
        // onCreateViewHolder treats as header and footer.
        return -3;
    }

    /**
     * 需要注意的是这里，需要Position参数是因为，系统并不认Header或者Footer，对于此Adapter而言
     * Header和Footer只是被当成默认的Child对待的。
     * <p/>
     */
    public boolean isHeader(int position) {
        if (headerFlags == null) {
            rebuild();
        }

        return headerFlags[position];
    }

    /**
     * 需要注意的是这里，需要Position参数是因为，系统并不认Header或者Footer，对于此Adapter而言
     * Header和Footer只是被当成默认的Child对待的。
     * <p/>
     */
    public boolean isFooter(int position) {
        if (footerFlags == null) {
            rebuild();
        }

        return footerFlags[position];
    }

    protected boolean isHeaderViewType(int viewType) {
        // Overriding getHeaderViewType needs a matching override here, or headers are created
        // through createChildViewHolder.
        return viewType == -1;
    }

    protected boolean isFooterViewType(int viewType) {
        return viewType == -2;
    }

    protected abstract int getGroupCount();

    /**
     * Title总是需要显示的，没有就用空来替代
     * <p/>
     */
    protected boolean hasHeader(int section) {
        return true;
    }

    protected abstract boolean hasFooter(int section);

    protected abstract int getChildCount(int section);

    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH createChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeaderViewHolder(H holder, int section);

    protected abstract void bindFooterViewHolder(F holder, int section);

    /**
     * 默认再次调用bindChildViewHolder，子类可重写以使用Position
     */
    protected void bindChild(VH holder, int section, int item, int position) {
        bindChildViewHolder(holder, section, item);
    }

    protected abstract void bindChildViewHolder(VH holder, int section, int item);

    /**
     * Only onChanged is overridden, so only a whole-set change rebuilds the arrays; range
     * notifications leave them as they are.
     */
    class DataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            rebuild();
        }

    }

}
