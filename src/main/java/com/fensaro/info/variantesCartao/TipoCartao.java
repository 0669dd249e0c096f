/*
 * Holds a card type record as plain strings: its own code, brand and variant codes, and brand and
 * variant descriptions. The code alone forms the record's key, returned as a string by
 * getChaveString and wrapped in a new ChaveString by getChave, while getDados always returns null.
 * The five-argument constructor chains to the three-argument one, so the descriptions are set only
 * after the codes.
 */
package com.fensaro.info.variantesCartao;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

public class TipoCartao extends ObjetoCadastro implements IntDados
{
   private static final long serialVersionUID = -1732185359413842501L;

   /**
    * Sole source of the key: getChaveString and getChave both read this field, so two records with
    * equal codes yield equal key strings.
    */
   private String codigo;

   private String codigoBandeira;
   private String codigoVariante;
   private String descricaoBandeira;
   private String descricaoVariante;


   public TipoCartao()
   {
   }

   public TipoCartao( final String _codigo, final String _codigoBandeira, final String _codigoVariante )
   {
      setCodigo             ( _codigo             );
      setCodigoBandeira     ( _codigoBandeira     );
      setCodigoVariante     ( _codigoVariante     );
   }

   public TipoCartao( final String _codigo,
      final String _codigoBandeira, final String _codigoVariante,
      final String _descricaoBandeira, final String _descricaoVariante )
   {
      this( _codigo, _codigoBandeira, _codigoVariante );
      setDescricaoBandeira( _descricaoBandeira );
      setDescricaoVariante( _descricaoVariante );
   }

   /**
    * Returns null on every call, so callers reaching this type through IntDados get no data object
    * from it.
    */
   public DadosGerais getDados() { return null; }

   public Chave getChave() { return new ChaveString( getChaveString() ); }

   public String getChaveString() { return getCodigo(); }

   public String getCodigoBandeira() { return codigoBandeira; }
   public void setCodigoBandeira( final String _codigoBandeira ) { codigoBandeira = _codigoBandeira; }

   public String getCodigoVariante() { return codigoVariante; }
   public void setCodigoVariante( final String _codigoVariante ) { codigoVariante = _codigoVariante; }

   public String getDescricaoBandeira() { return descricaoBandeira; }
   public void setDescricaoBandeira( final String _descricaoBandeira ) { descricaoBandeira = _descricaoBandeira; }

   public String getDescricaoVariante() { return descricaoVariante; }
   public void setDescricaoVariante( final String _descricaoVariante ) { descricaoVariante = _descricaoVariante; }

   public String getCodigo() { return codigo; }
   public void setCodigo( final String _codigo ) { codigo = _codigo; }

}
