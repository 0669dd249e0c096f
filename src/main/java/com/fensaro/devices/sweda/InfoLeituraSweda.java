/*
 * Plain data holder of fixed-width byte fields, grouped by the prefixes s23, s27, s28 and s29. It
 * has no methods, so code in this package reads and writes the public fields directly. Each array
 * is allocated once with its width and keeps that width unless a caller assigns a new array.
 * Single-byte fields start at zero, and every array starts filled with zero bytes until something
 * writes to it.
 */
package com.fensaro.devices.sweda;

/**
 * Package-private, so only classes in com.fensaro.devices.sweda can create or read it.
 */
class InfoLeituraSweda 
{

   /**
    * Each single-byte s23 field holds one raw byte, and nothing here checks or converts its value.
    */
   public byte s23_sinal;
   public byte s23_aut;
   public byte s23_slip;
   public byte s23_stat;
   /**
    * Four-byte array; a write at index 4 or beyond throws ArrayIndexOutOfBoundsException, so any
    * data copied in must fit this width.
    */
   public byte s23_seq[]         = new byte[4];
   
   /**
    * The s27 group is the largest, mixing single bytes, 4-byte arrays, 12-byte arrays and a few
    * other widths noted with each field.
    */
   public byte s27_sinal;
   public byte s27_ecf[]         = new byte[3];
   public byte s27_tipo;
   public byte s27_seq[]         = new byte[4];
   public byte s27_centavos;

   /**
    * The counters in this block are 4 bytes wide, and the totals below are 12 bytes wide.
    */
   public byte s27_contadorFiscal[]       = new byte[4];;
   public byte s27_contadorNaoFiscal[]    = new byte[4];;
   public byte s27_cupCancelados[]        = new byte[4];
   /**
    * Six bytes, the same width as s28_data.
    */
   public byte s27_data[]                 = new byte[6]; 
   public byte s27_dia_descontos[]        = new byte[4]; 
   public byte s27_dia_descontosTotal[]   = new byte[12];
   public byte s27_dia_itemCanc[]         = new byte[4];
   public byte s27_dia_itemCancValor[]    = new byte[12]; 
   public byte s27_dia_totalLiquido[]     = new byte[12]; 
   public byte s27_dia_vendaBruta[]       = new byte[12]; 
   public byte s27_dia_vendCanc[]         = new byte[4];
   public byte s27_dia_vendCancTotal[]    = new byte[12]; 
   /**
    * The widths 9, 17 and 5 in this run break the 4- and 12-byte pattern, so copy code must use
    * each array's own length.
    */
   public byte s27_equip[]                = new byte[9];
   public byte s27_grandeTotal[]          = new byte[17];
   public byte s27_marca[]                = new byte[5];
   public byte s27_modeloEcf;
   public byte s27_numReducoes[]          = new byte[4];
   public byte s27_totIsento[]            = new byte[12];
   public byte s27_totNaoTribut[]         = new byte[12];
   public byte s27_totSubst[]             = new byte[12];
   public byte s27_treinamento;
   /**
    * Fifteen 3-byte entries numbered 01 to 15; the s29 group has a run with the same names and
    * width.
    */
   public byte s27_tribDesc01[]           = new byte[3];
   public byte s27_tribDesc02[]           = new byte[3];
   public byte s27_tribDesc03[]           = new byte[3];
   public byte s27_tribDesc04[]           = new byte[3];
   public byte s27_tribDesc05[]           = new byte[3];
   public byte s27_tribDesc06[]           = new byte[3];
   public byte s27_tribDesc07[]           = new byte[3];
   public byte s27_tribDesc08[]           = new byte[3];
   public byte s27_tribDesc09[]           = new byte[3];
   public byte s27_tribDesc10[]           = new byte[3];
   public byte s27_tribDesc11[]           = new byte[3];
   public byte s27_tribDesc12[]           = new byte[3];
   public byte s27_tribDesc13[]           = new byte[3];
   public byte s27_tribDesc14[]           = new byte[3];
   public byte s27_tribDesc15[]           = new byte[3];
   /**
    * Fifteen 12-byte entries, numbered 01 to 15 like the tribDesc run above.
    */
   public byte s27_tribTot01[]            = new byte[12];
   public byte s27_tribTot02[]            = new byte[12];
   public byte s27_tribTot03[]            = new byte[12];
   public byte s27_tribTot04[]            = new byte[12];
   public byte s27_tribTot05[]            = new byte[12];
   public byte s27_tribTot06[]            = new byte[12];
   public byte s27_tribTot07[]            = new byte[12];
   public byte s27_tribTot08[]            = new byte[12];
   public byte s27_tribTot09[]            = new byte[12];
   public byte s27_tribTot10[]            = new byte[12];
   public byte s27_tribTot11[]            = new byte[12];
   public byte s27_tribTot12[]            = new byte[12];
   public byte s27_tribTot13[]            = new byte[12];
   public byte s27_tribTot14[]            = new byte[12];
   public byte s27_tribTot15[]            = new byte[12];
   /**
    * Three more 4-byte s27 arrays follow; s27_totISSQN is declared at the end of the class, apart
    * from the rest of this group.
    */
   public byte s27_seqInicial[]           = new byte[4];
   public byte s27_cupInicial[]           = new byte[4];
   public byte s27_ctReinicOper[]         = new byte[4];

   
   /**
    * The s28 group mixes single-byte flags with arrays from 2 to 40 bytes wide.
    */
   public byte s28_sinal;
   public byte s28_seq[]         = new byte[4];
   public byte s28_item[]         = new byte[3];
   public byte s28_status;
   public byte s28_transacao[]    = new byte[8];
   public byte s28_escape[]       = new byte[2];
   public byte s28_reducao;
   public byte s28_liquido[]      = new byte[12];
   public byte s28_bruto[]        = new byte[12];
   public byte s28_erro;
   public byte s28_data[]         = new byte[6]; 
   public byte s28_hora[]         = new byte[4]; 
   public byte s28_verao;
   /**
    * At 40 bytes, this is the widest array in the class.
    */
   public byte s28_mensErro[]     = new byte[40];
   public byte s28_ecf[]         = new byte[3]; 
   public byte s28_papel;
   public byte s28_abrev;
   /**
    * Two more 12-byte arrays, the same width as s28_liquido and s28_bruto.
    */
   public byte s28_falta[]         = new byte[12];
   public byte s28_rec[]         = new byte[12];
   public byte s28_fazX;
   public byte s28_abrir;
   public byte s28_prog;
   public byte s28_vinc;
   

   /**
    * The s29 group holds two single bytes, a 3-byte array and four numbered runs: 15 tribDesc, 15
    * tribTaxa, 10 pagto and 8 ANF entries.
    */
   public byte s29_sinal;
   public byte s29_tipo;
   public byte s29_ecf[]         = new byte[3];
   public byte s29_tribDesc01[]  = new byte[3];
   public byte s29_tribDesc02[]  = new byte[3];
   public byte s29_tribDesc03[]  = new byte[3];
   public byte s29_tribDesc04[]  = new byte[3];
   public byte s29_tribDesc05[]  = new byte[3];
   public byte s29_tribDesc06[]  = new byte[3];
   public byte s29_tribDesc07[]  = new byte[3];
   public byte s29_tribDesc08[]  = new byte[3];
   public byte s29_tribDesc09[]  = new byte[3];
   public byte s29_tribDesc10[]  = new byte[3];
   public byte s29_tribDesc11[]  = new byte[3];
   public byte s29_tribDesc12[]  = new byte[3];
   public byte s29_tribDesc13[]  = new byte[3];
   public byte s29_tribDesc14[]  = new byte[3];
   public byte s29_tribDesc15[]  = new byte[3];
   /**
    * Each tribTaxa entry is 4 bytes, one byte wider than the tribDesc entry with the same number.
    */
   public byte s29_tribTaxa01[]  = new byte[4];
   public byte s29_tribTaxa02[]  = new byte[4];
   public byte s29_tribTaxa03[]  = new byte[4];
   public byte s29_tribTaxa04[]  = new byte[4];
   public byte s29_tribTaxa05[]  = new byte[4];
   public byte s29_tribTaxa06[]  = new byte[4];
   public byte s29_tribTaxa07[]  = new byte[4];
   public byte s29_tribTaxa08[]  = new byte[4];
   public byte s29_tribTaxa09[]  = new byte[4];
   public byte s29_tribTaxa10[]  = new byte[4];
   public byte s29_tribTaxa11[]  = new byte[4];
   public byte s29_tribTaxa12[]  = new byte[4];
   public byte s29_tribTaxa13[]  = new byte[4];
   public byte s29_tribTaxa14[]  = new byte[4];
   public byte s29_tribTaxa15[]  = new byte[4];
   /**
    * Ten 15-byte entries; the ANF run that follows uses the same 15-byte width for 8 entries.
    */
   public byte s29_pagto01[]     = new byte[15];
   public byte s29_pagto02[]     = new byte[15];
   public byte s29_pagto03[]     = new byte[15];
   public byte s29_pagto04[]     = new byte[15];
   public byte s29_pagto05[]     = new byte[15];
   public byte s29_pagto06[]     = new byte[15];
   public byte s29_pagto07[]     = new byte[15];
   public byte s29_pagto08[]     = new byte[15];
   public byte s29_pagto09[]     = new byte[15];
   public byte s29_pagto10[]     = new byte[15];
   public byte s29_ANF1[]        = new byte[15];
   public byte s29_ANF2[]        = new byte[15];
   public byte s29_ANF3[]        = new byte[15];
   public byte s29_ANF4[]        = new byte[15];
   public byte s29_ANF5[]        = new byte[15];
   public byte s29_ANF6[]        = new byte[15];
   public byte s29_ANF7[]        = new byte[15];
   public byte s29_ANF8[]        = new byte[15];
   
   /**
    * Its prefix places it in the s27 group, and it is 12 bytes wide like the other s27 totals.
    */
   public byte s27_totISSQN[]         = new byte[12];

   
}
