/*
 * Maps the native SYSTEMTIME structure shown below to Java through JNA, so native code can fill
 * one instance that the getters and toString then read. Each of the eight WORD members becomes a
 * public short, declared in the same order as the struct members.
 */
package com.fensaro.info.datas;

import com.sun.jna.Structure;

/**
 * Output Param
 * @typedef struct _SYSTEMTIME
 * {
 *     WORD wYear;
 *     WORD wMonth;
 *     WORD wDayOfWeek;
 *     WORD wDay;
 *     WORD wHour;
 *     WORD wMinute;
 *     WORD wSecond;
 *     WORD wMilliseconds;
 * } SYSTEMTIME;
 *
 */
public class SystemTime extends Structure
{
    /**
     * A short is 16 bits like a WORD, so the field sizes match the native layout.
     */
    public short ano;
    public short mes;
    public short diaSemana;
    public short dia;
    public short hora;
    public short minuto;
    public short segundos;
    public short milisegundos;


    public short getAno()
    {
        return ano;
    }


    public short getMes()
    {
        return mes;
    }


    public short getDiaSemana()
    {
        return diaSemana;
    }


    public short getDia()
    {
        return dia;
    }


    public short getHora()
    {
        return hora;
    }


    public short getMinuto()
    {
        return minuto;
    }


    public short getSegundos()
    {
        return segundos;
    }


    public short getMilisegundos()
    {
        return milisegundos;
    }


    /**
     * Builds one "Name=value" line per field, each ending in a newline, in declaration order; a
     * month of 3, for example, gives the line "Mes=3".
     */
    public String toString()
    {
        StringBuffer retorno = new StringBuffer();

        retorno.append("Ano="+ano+"\n");
        retorno.append("Mes="+mes+"\n");
        retorno.append("DiaSemana="+diaSemana+"\n");
        retorno.append("Dia="+dia+"\n");
        retorno.append("Hora="+hora+"\n");
        retorno.append("Minuto="+minuto+"\n");
        retorno.append("Segundo="+segundos+"\n");
        retorno.append("Milisegundos="+milisegundos+"\n");

        return retorno.toString();
    }

}
