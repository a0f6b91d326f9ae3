package com.dy.vertiness.tonglian3.main.info;

public class GetPrivilegeByUserIdInfo3 {

}
