/*
 * A Thread subclass that adds no members, so it behaves as a plain Thread.
 */
package com.fensaro.services.comm.contingenciaRMI;

public class MataRegistry extends Thread{
}
