// Stand-in for OkGo 3's Progress: transfer progress; this stand-in reports none.
package com.lzy.okgo.model;

public class Progress {
}
