package com.altador.common_resources.dto;

import java.io.Serializable;
import java.util.List;

// 认证流程
public class AuthFlowDto implements Serializable {
    private int authStatus; //1：认证中 2：已认证 其他：认证失败
    private List<AuthFlowBean> authFlow;

    public int getAuthStatus() {
        return authStatus;
    }

    public List<AuthFlowBean> getAuthFlow() {
        return authFlow;
    }

    public static class AuthFlowBean implements Serializable {
        private String name; //节点名称
        private int status; //节点状态 0..4
        private int node; //节点 1签约 2缴纳定金 3缴纳服务费 4绑定微信 5采购设备 6提交保险 7上传头像 8认证

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public int getNode() {
            return node;
        }
    }
}
