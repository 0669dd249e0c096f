package com.fensaro.info.variantesCartao;

import java.io.Serializable;

/**
 * Bandeira de cartao: codigo e descricao, mantidos pela tela de manutencao de cartoes e referidos pelo
 * TipoCartao.
 */
public class BandeiraCartao implements Serializable
{
   private static final long serialVersionUID = 4725830166952617453L;

   private String codigo;
   private String descricao;

   public BandeiraCartao( final String _codigo, final String _descricao )
   {
      codigo = _codigo;
      descricao = _descricao;
   }

   public String getCodigo() { return codigo; }

   public String getDescricao() { return descricao; }

}
