package common.log.text.builder;

import common.util.outline.log.LogOutline;

/**
 * The same log lines as LogOutline, under the name that some callbacks use.
 */
public class LogText extends LogOutline {
}
