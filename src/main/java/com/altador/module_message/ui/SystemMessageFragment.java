/*
 * Shows a paged list of system messages from MessageCenterApi, with pull-to-refresh, load-more,
 * tap-to-open and confirmed delete. pageNum and loadMode are shared state: the refresh listeners
 * and the notification subscriber set them before each fetch, and the response handler reads
 * loadMode to decide whether to replace or append rows. Opening an unread message marks it read on
 * the server and then updates that row in place. Deleting an unread message, or marking a
 * transferred order read, posts a NotificationEvent of type "9", which this fragment's own
 * subscriber ignores.
 */
package com.altador.module_message.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MessageCenterApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dto.SystemMessagesDto;
import com.altador.common_resources.event.NotificationEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_message.R;
import com.altador.module_message.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageFragment extends BaseFragment {

	@BindView(R2.id.rv_message)
	RecyclerView rvMessage;
	@BindView(R2.id.refresh_layout)
	SmartRefreshLayout refreshLayout;
	@BindView(R2.id.status_layout)
	StatusLayout statusLayout;
	/**
	 * Built in initView; initListener uses it without a null check, so initView has to run first.
	 */
	private BaseQuickAdapter mAdapter;
	private List<SystemMessagesDto> mList;

	/**
	 * One-based page index sent to the server. It is reset to 1 on refresh, increased by one on
	 * load-more, and stepped back if that load fails.
	 */
	private int pageNum = 1;
	/**
	 * Also the last-page threshold: any reply with fewer items than this ends paging.
	 */
	private final int pageSize = 20;

	/* 0: reload from the first page, 1: append the next page */
	private int loadMode = 0;

	public static SystemMessageFragment newInstance() {
		SystemMessageFragment fragment = new SystemMessageFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The guard stops a re-created view from registering the same instance twice, which
		// EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	public int bindLayout() {
		return R.layout.msg_fragment_system_message;
	}

	@Override
	public void initView(View view) {
		addMultiStatusView(R.id.status_layout);
		mList = new ArrayList<>();
		// The red dot is visible only while isRead is "0". The time is shown relative to today
		// through CommonUtils.fromToday.
		mAdapter = new BaseQuickAdapter<SystemMessagesDto, BaseViewHolder>(R.layout.msg_item_system_message, mList) {
			@Override
			protected void convert(BaseViewHolder helper, SystemMessagesDto item) {
				helper.setText(R.id.tv_title, item.getTitle());
				helper.setText(R.id.tv_time, CommonUtils.fromToday(item.getCreateTime()));

				helper.setText(R.id.tv_desc, item.getContent());
				helper.setVisible(R.id.tv_red_point, item.getIsRead().equals("0") ? true : false);
			}
		};
		rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
		rvMessage.setAdapter(mAdapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		mAdapter.addChildClickViewIds(R.id.ll_message, R.id.tv_delete);
		mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// A second tap that arrives too soon is dropped, so a screen or dialog is not
				// opened twice.
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				SystemMessagesDto data = (SystemMessagesDto) adapter.getItem(position);
				if (view.getId() == R.id.ll_message) {
					Bundle bundle = new Bundle();
					// Routes by message type. "1" opens MessageDetailsActivity by id, order types
					// go through startOrderDetails, and "8" and "15" navigate to routes in another
					// module. Any other type passes its title, content and time to
					// NewUserActivity.
					switch (data.getType()) {
						case "1":
							bundle.putString("system_message_id", data.getId());
							startActivity(bundle, MessageDetailsActivity.class);
							break;
						case "2":
							startOrderDetails(data);
							break;
						case "3":
							// A transferred order cannot be opened, and the toast says so. The
							// early return skips the shared mark-read step below, so an unread row
							// is marked here with flag 1 instead.
							if (data.getIsTransfer().equals("1")) {
								toast("该订单已转单给其他回收员，无法查看详情！");
								if (data.getIsRead().equals("0")) {
									updateRadeStatus(data.getId(), position, 1);
								}
								return;
							} else {
								startOrderDetails(data);
							}
							break;
						case "4":
						case "5":
						case "12":
						case "13":
							startOrderDetails(data);
							break;
						case "8":
							ARouter.getInstance().build("/module_mine/feedback_detail").withString("feedback_id", data.getOrderId()).navigation();
							break;
						case "15":
							/*会员续费通知*/
							ARouter.getInstance().build("/module_mine/service_fee").navigation();
							break;
						default:
							bundle.putString("system_message_title", data.getTitle());
							bundle.putString("system_message_content", data.getContent());
							bundle.putString("system_message_create_time", data.getCreateTime());
							startActivity(bundle, NewUserActivity.class);
							break;
					}
					//修改消息为已读状态
					if (data.getIsRead().equals("0")) {
						updateRadeStatus(data.getId(), position, 0);
					}
				} else if (view.getId() == R.id.tv_delete) {
					// Only the submit button deletes. The read state is passed along so that
					// deleting an unread message can post the badge event.
					new CommonDialog.Builder(mContext)
							.setCanceledOnTouchOutside(false)
							.isShowTitle(true)
							.setTitleTxt("提示")
							.setContentTxt("确定要删除此条消息吗？")
							.setSubmitTxt("确定")
							.setCancelTxt("取消")
							.setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
								@Override
								public void onClick(boolean isSubmit) {
									if (isSubmit) {
										systemMsgDel(data.getId(), data.getIsRead(), position);
									}
								}
							})
							.show();
				}

			}
		});
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout1) {
				// Refresh restarts at page 1 in replace mode, while load-more moves to the next
				// page in append mode. For example, after two load-mores pageNum is 3, and a
				// refresh sets it back to 1.
				loadMode = 0;
				pageNum = 1;
				apiRequest();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout1) {
				loadMode = 1;
				pageNum++;
				apiRequest();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNotificationRefresh(NotificationEvent event) {

		// Type "9" is the event this fragment posts itself after a read or delete. Ignoring it
		// avoids reloading the list in response to its own change.
		if ("9".equals(event.getMessageType())) {
			return;
		}
		/*其他通知后刷新*/
		if (!TextUtils.isEmpty(event.getMessageType())) {
			loadMode = 0;
			pageNum = 1;
			systemMessages();
		}
	}

	@Override
	public void apiRequest() {
		mHasLoadedOnce = true;
		// Fetches whatever page and mode the caller set up. On the first load these are the
		// defaults: page 1 in replace mode.
		systemMessages();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/*显示订单详情*/
	private void startOrderDetails(SystemMessagesDto item) {
		// Status "4" or "5" opens the completed-order screen, "6" opens the cancelled one, and any
		// other status opens the regular order detail.
		if (item.getOrderStatus().equals("4") || item.getOrderStatus().equals("5")) {
			ARouter.getInstance().build("/module_order/completed_order_detail").withString("order_id", item.getOrderId()).navigation();
		} else if (item.getOrderStatus().equals("6")) {
			ARouter.getInstance().build("/module_order/cancelled_order_detail").withString("order_id", item.getOrderId()).navigation();
		} else {
			ARouter.getInstance().build("/module_order/order_detail").withString("order_id", item.getOrderId()).navigation();
		}
	}

	private void systemMessages() {
		Http.http.createApi(MessageCenterApi.class)
				.systemMessages(pageNum, pageSize)
				.compose(mContext.<List<SystemMessagesDto>>applySchedulers())
				.subscribe(new RxObserver<List<SystemMessagesDto>>(mContext) {
					@Override
					public void onSuccess(List<SystemMessagesDto> data, String msg) {
						// Replace mode also picks the status view, showing the empty state for an
						// empty first page. Append mode only adds rows.
						if (loadMode == 0) {
							if (data.size() <= 0) {
								statusLayout.showEmpty();
							} else {
								statusLayout.showFinished();
							}
							mAdapter.setList(data);
						} else {
							mAdapter.addData(data);
						}
						// With pageSize 20, a reply of 20 items keeps load-more enabled, while a
						// reply of 7 marks that there is no more data.
						if (data.size() < pageSize) {
							refreshLayout.finishLoadMoreWithNoMoreData();
						} else {
							refreshLayout.resetNoMoreData();
						}
					}

					@Override
					public void onError(String type, String msg) {
						// Undoes the increment from onLoadMore so the next load-more asks for the
						// same page again. For example, a failed page 3 leaves pageNum at 2.
						if (loadMode == 1) {
							pageNum--;
						}
						showError(type, msg, statusLayout);
					}

					@Override
					public void hideProgress() {
						super.hideProgress();
						// Stops the refresh or load-more spinner after either success or failure.
						showRefreshHide(refreshLayout);
					}
				});
	}

	/*更新消息状态*/
	private void updateRadeStatus(String ID, int position, int isSystemMsg) {
		Http.http.createApi(MessageCenterApi.class)
				.updateRadeStatus(ID)
				.compose(mContext.<Object>applySchedulers())
				.subscribe(new RxObserver<Object>(mContext) {
					@Override
					public void onSuccess(Object data, String msg) {

						/*修改消息为已读，通知后并更新小红点*/
						SystemMessagesDto Item = (SystemMessagesDto) mAdapter.getItem(position);
						// The row is changed locally instead of reloaded, so its red dot
						// disappears without another list request.
						Item.setIsRead("1");//本地修改为已读
						mAdapter.setData(position, Item);

						// Only the transferred-order path passes 1 and posts the "9" event.
						if (isSystemMsg == 1) {
							EventBus.getDefault().post(new NotificationEvent("9"));
						}

					}

					@Override
					public void onError(String type, String msg) {
						showError(type, msg);
					}
				});
	}

	/*删除*/
	private void systemMsgDel(String ID, String isRead, int position) {
		Http.http.createApi(MessageCenterApi.class).systemMsgDel(ID).compose(mContext.<Object>applySchedulers()).subscribe(new RxObserver<Object>(mContext, true) {
			@Override
			public void onSuccess(Object data, String msg) {
				// The row is removed by position only after the server confirms. An event is
				// posted only if the message was still unread.
				mAdapter.removeAt(position);

				if ("0".equals(isRead)) {
					EventBus.getDefault().post(new NotificationEvent("9"));
				}
			}

			@Override
			public void onError(String type, String msg) {
				// On failure the message is shown and the row stays in the list.
				toast(msg);
			}
		});
	}
}
