package cn.elrevia.show.linkus.srsc.utli;

/*
 * 文件操作工具类
 */
public class FileUtils {

}
