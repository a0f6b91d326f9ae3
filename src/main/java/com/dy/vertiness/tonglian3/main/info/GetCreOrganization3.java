package com.dy.vertiness.tonglian3.main.info;

public class GetCreOrganization3 {


    public static class DataBean {


        public static class OrganizationListBean {

        }
    }
}
