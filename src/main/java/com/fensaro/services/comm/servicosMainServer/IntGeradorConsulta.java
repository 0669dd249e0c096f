/*
 * Declares a Java RMI remote contract that produces a report from an int id and
 * ParametrosConsultas in three forms: the report library's StyleSheet, its PDFPrinter, or a raw
 * byte array. All three take the same arguments, ending with a SessaoComponente, and declare the
 * same four exceptions. Switching output form therefore changes only how the caller handles the
 * return value.
 */
package com.fensaro.services.comm.servicosMainServer;

import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IntGeradorConsulta extends Remote {
    public StyleSheet geraConsultaStyleReport(int id,
                                              ParametrosConsultas parametros,
                                              SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                              ExcecaoErroCAD, ExcecaoNaoLocal,
                                                                              RemoteException;
    public PDFPrinter geraConsultaPDF(int id, ParametrosConsultas parametros,
                                      SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                      ExcecaoErroCAD, ExcecaoNaoLocal,
                                                                      RemoteException;

    public byte[] geraConsultaByte(int id, ParametrosConsultas parametros,
                                   SessaoComponente sessao) throws ExcecaoComunicacaoComServidor,
                                                                   ExcecaoErroCAD, ExcecaoNaoLocal,
                                                                   RemoteException;
                                                                   
    /**
     * Unlike the three generators, it takes no SessaoComponente or ParametrosConsultas and returns
     * a boolean. It declares only ExcecaoLocal and RemoteException, not ExcecaoNaoLocal,
     * ExcecaoErroCAD or ExcecaoComunicacaoComServidor. from is a single String, while to is a
     * String array.
     */
    public boolean enviaRelatEmail(int id, String from, String []to, String assunto, String corpo, String usuario) throws ExcecaoLocal, RemoteException;                                                               
}
