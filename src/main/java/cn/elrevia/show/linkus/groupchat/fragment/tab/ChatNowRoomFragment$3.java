package cn.elrevia.show.linkus.groupchat.fragment.tab;
