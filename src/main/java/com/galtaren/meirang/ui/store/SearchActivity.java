/*
 * Product search with keyword history. initData requests the first page before any keyword has
 * been set, binds the stored history from the ORM database to a single-select tag layout, and
 * listens for Enter in the edit box and taps on tags. Both of these set keyword and request page
 * 1. findPage records the page in the pageNo field before each request, so dataBack can merge the
 * reply with the right page through MyUtils.findPage. A history entry is saved on each Enter
 * search, and the clear button wipes all entries.
 */
package com.galtaren.meirang.ui.store;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.database.SearchHistoryModel;
import com.galtaren.meirang.bean.order.ProductResponse;
import com.galtaren.meirang.ui.MyApplication;
import com.galtaren.meirang.ui.adapter.SearchAdater;
import com.galtaren.meirang.ui.adapter.TagSearchAdapter;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.tag.FlowTagLayout;
import com.galtaren.meirang.widget.tag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_clear)
    ImageView tvClear;
    @BindView(R.id.pl_search)
    PullToRefreshListView plSearch;
    @BindView(R.id.tag_search)
    FlowTagLayout tagSearch;
    private TagSearchAdapter tagSearchAdapter;
    /**
     * This list is shared with tagSearchAdapter, and a tag's position indexes straight into it.
     */
    private List<SearchHistoryModel> histories = new ArrayList<>();
    private String keyword;
    SearchAdater adapter;
    private DataList pageData;
    int pageNo=1;
    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                MyUtils.log(this, (String) data);
                ProductResponse productResponse = JSONObject.parseObject((String) data, ProductResponse.class);
                // The result is kept as the page state that onPullUpToRefresh and pageHasNext
                // read.
                pageData = MyUtils.findPage(pageData, pageNo,10,plSearch,adapter,productResponse);
                break;
        }
    }

    @Override
    public void initData() {
        adapter = new SearchAdater(this);
        MyUtils.initListView(plSearch, adapter, this);
        findPage(1);
        tagSearchAdapter = new TagSearchAdapter(histories, this);
        tagSearch.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        tagSearch.setAdapter(tagSearchAdapter);
        getSearchHistoryByWhere();
        edtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN means one key press searches once, not once for down
                // and again for up; empty text returns false so the key is not consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = edtSearch.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        MyUtils.hideSoftInput(SearchActivity.this);
                        addSearchHistory(keyword);
                        findPage(1);
                        return true;
                    }
                }
                return false;
            }
        });
        tagSearch.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, boolean isChecked) {
                // A tapped tag reruns the search for its keyword without saving history again;
                // isChecked is not checked, so every tap searches.
                keyword = histories.get(position).getKeyword();
                findPage(1);
            }
        });
    }

    private void getSearchHistoryByWhere() {
        // Clearing first stops a re-query from duplicating entries already in the list.
        histories.clear();
        histories.addAll(MyApplication.sDb.query(new QueryBuilder<SearchHistoryModel>(SearchHistoryModel.class)));
        tagSearchAdapter.notifyDataSetChanged();
    }

    private void addSearchHistory(String keyword) {
        // The keyword's hashCode is used as the id, so the same keyword always gives the same id;
        // with Abort, an insert the database rejects returns -1 and the tag is not shown twice.
        SearchHistoryModel model = new SearchHistoryModel(keyword.hashCode(), keyword);
        if (MyApplication.sDb.insert(model, ConflictAlgorithm.Abort) != -1) {
            tagSearchAdapter.add(model);
        }
    }

    private void clearSearchHistory() {
        int result = MyApplication.sDb.deleteAll(SearchHistoryModel.class);
        // The tags are cleared only when rows were actually deleted.
        if (result > 0) {
            tagSearchAdapter.clean();
        }
    }

    @OnClick({R.id.tv_close, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_clear:
                clearSearchHistory();
                break;
        }
    }

    private void findPage(int pageNo) {
        // The field is stored before the request, because dataBack merges the reply using it.
        this.pageNo = pageNo;
        httpCent.getProduct(pageNo, 10, keyword, this, 1);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Setting the field is redundant with findPage but keeps it at 1 before the request.
        pageNo=1;
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The next page number comes from pageData of an earlier response, if one has arrived.
        pageNo=pageData == null ? 1 : pageData.getPages()+1;
        if (MyUtils.pageHasNext(pageData,10,plSearch)) {
            findPage(pageNo);
        }
    }
}
