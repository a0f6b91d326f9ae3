package com.alnelix.fast.info;

import java.io.Serializable;

public class LoginRequestInfo implements Serializable {
}
