/*
 * Thin facade over a RecyclerAdHelperImpl built from the given FeedAdNative, AdViewFactory,
 * listener and AdConfigs; each method forwards its arguments unchanged. In a RecyclerView.Adapter,
 * the calls follow the adapter's own order. getItemViewType maps an item id to a view type.
 * containsItemViewType tells onCreateViewHolder whether that type is handled here, so
 * createHolderView can build it. bindHolderView then fills the item view for that id.
 */
package com.ixtavio.feed.api;

import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.ca.core.apiimpl.RecyclerAdHelperImpl;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.view.TemplateNativeAdView;

public class RecyclerAdHelper {

  public final RecyclerAdHelperImpl mRecyclerAdHelper;

  public RecyclerAdHelper(FeedAdNative feedAdNative, AdViewFactory adViewFactory, AdInteractionListener adListener, AdConfigs adConfigs) {
    mRecyclerAdHelper = new RecyclerAdHelperImpl(feedAdNative, adViewFactory, adListener, adConfigs);
  }

  /**
   * 判断是否包含该itemView类型（对应getItemViewType）
   *
   */
  public boolean containsItemViewType(int holerViewType) {
    return mRecyclerAdHelper.containsItemViewType(holerViewType);
  }

  /**
   * 创建RecyclerView.ViewHolder的itemView
   *
   * @param parent     RecyclerView.Adapter.onCreateViewHolder()中parent参数
   * @param viewType   RecyclerView.Adapter.onCreateViewHolder()中viewType参数
   *
   */
  public TemplateNativeAdView createHolderView(ViewGroup parent, int viewType) {
    return mRecyclerAdHelper.createHolderView(parent, viewType);
  }

  /**
   * 获取与itemId对应的itemView类型
   */
  public int getItemViewType(String itemId) {
    return mRecyclerAdHelper.getItemViewTypeForUid(itemId);
  }

  /**
   * 绑定RecyclerView.ViewHolder的itemView
   *
   * @param holder holder.itemView
   * @param itemId 当前Holder对应的uId
   */
  public void bindHolderView(View holder, String itemId) {
    mRecyclerAdHelper.bindHolderView(holder,itemId);
  }
}
