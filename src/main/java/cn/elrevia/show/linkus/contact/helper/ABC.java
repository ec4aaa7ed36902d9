package cn.elrevia.show.linkus.contact.helper;

import java.io.Serializable;

/**
 *  序列化对象定义
 **/
public class ABC implements Serializable {
}
