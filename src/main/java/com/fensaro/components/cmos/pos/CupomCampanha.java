/*
 * A serializable record of one campaign coupon: campaign code and type, codMac, the authorizer's
 * NSU and date kept as plain strings, and a flag marking the coupon as a campaign coupon. Every
 * setter stores its argument as given, with no checks.
 */
package com.fensaro.components.cmos.pos;

import java.io.Serializable;

/**
 *<p>Título: CupomCampanha</p>
 *<p>Descrição: Cupom para campanha </p>
 */
public class CupomCampanha implements Serializable
{

  /**
   * Fixed so serialized coupons still read back after recompiling, while the field layout stays
   * compatible.
   */
  private static final long serialVersionUID = 1777038169169156963L;
  
  /**
   * Static and not final, so it is a single value shared across the program rather than per
   * coupon.
   */
  public static int TIPO_USO_CUPOM = 7; //Tipo 7 na Classificacao do Cupom
  
  private String codigoCampanha;
  private int tipoCampanha;
  private String codMac;
  private String nsuAutorizador;
  private String dataAutorizador;
  /**
   * Starts false until setCupomCampanha is called.
   */
  private boolean isCupomCampanha;
  
  public String getCodigoCampanha() {
    return codigoCampanha;
  }
  public void setCodigoCampanha(String codigoCampanha) {
    this.codigoCampanha = codigoCampanha;
  }
  public String getCodMac() {
    return codMac;
  }
  public void setCodMac(String codMac) {
    this.codMac = codMac;
  }
  public int getTipoCampanha() {
    return tipoCampanha;
  }
  public void setTipoCampanha(int tipoCampanha) {
    this.tipoCampanha = tipoCampanha;
  }
  public String getNsuAutorizador() {
    return nsuAutorizador;
  }
  public void setNsuAutorizador(String nsuAutorizador) {
    this.nsuAutorizador = nsuAutorizador;
  }
  public String getDataAutorizador() {
    return dataAutorizador;
  }
  public void setDataAutorizador(String dataAutorizador) {
    this.dataAutorizador = dataAutorizador;
  }
  public boolean isCupomCampanha() {
    return isCupomCampanha;
  }
  public void setCupomCampanha(boolean isCupomCampanha) {
    this.isCupomCampanha = isCupomCampanha;
  }

  
}
