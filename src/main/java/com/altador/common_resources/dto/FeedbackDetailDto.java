/*
 * A feedback item with its text, attached images and a thread of question-and-answer entries; each
 * entry's type tells whether the user or the platform wrote it.
 */
package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 反馈详情
public class FeedbackDetailDto implements Serializable {
    private String status; //"1"：待解决
    private String createTime;
    private String content;
    /**
     * images is a single string, and splitting it on commas is left to the caller; for example,
     * "a,b" gives two addresses.
     */
    private String images; //逗号分隔的图片地址
    private List<FeedbackQaListBean> feedbackQaList;

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public List<FeedbackQaListBean> getFeedbackQaList() {
        return feedbackQaList;
    }

    public static class FeedbackQaListBean implements Serializable {
        /**
         * Any type other than "1", including null, counts as a platform reply under the rule noted
         * here.
         */
        private String type; //"1"：我 其他：平台回复
        private String content;

        public String getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
