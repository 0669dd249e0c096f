package com.fensaro.info.datas;

import com.sun.jna.Structure;
import com.sun.jna.win32.StdCallLibrary;

/**
 * Maps functions of the Windows kernel32 library for JNA, using the stdcall calling convention.
 */
public interface Kernel32 extends StdCallLibrary{

   //Interface para a chamada da função em jna
    void GetSystemTime(Structure systime);
    void GetLocalTime(Structure systime);

}
