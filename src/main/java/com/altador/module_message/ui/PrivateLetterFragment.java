/*
 * Places a ConversationListFragment from the messaging library into this fragment's rong_content
 * container through the child fragment manager. The base class drives initView and apiRequest.
 * apiRequest only logs here and leaves mHasLoadedOnce false.
 */
package com.altador.module_message.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.altador.common_resources.base.BaseFragment;
import com.altador.module_message.R;

import io.rong.imkit.conversationlist.ConversationListFragment;

import timber.log.Timber;

public class PrivateLetterFragment extends BaseFragment {

	private ConversationListFragment fragment ;

	public static PrivateLetterFragment newInstance() {
		PrivateLetterFragment fragment = new PrivateLetterFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int bindLayout() {
		return R.layout.msg_fragment_private_letter;
	}

	@Override
	public void initView(View view) {
		// If initView runs again on the same instance, the existing list fragment is reused, so
		// replace puts back the same object rather than creating a new one.
		if (fragment == null) {
			fragment = new ConversationListFragment();
		}
		//添加到Fragment中
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.rong_content, fragment);
		transaction.commit();
	}

	@Override
	public void apiRequest() {
		mHasLoadedOnce = false;
		Timber.e(TAG + ":lazyLoad");
	}
}
