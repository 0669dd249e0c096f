package com.fensaro.info.variantesCartao;

import java.io.Serializable;

/**
 * Variante de cartao: codigo e descricao, mantidos pela tela de manutencao de cartoes e referidos pelo
 * TipoCartao.
 */
public class VarianteCartao implements Serializable
{
   private static final long serialVersionUID = -7410385219834662209L;

   private String codigo;
   private String descricao;

   public VarianteCartao( final String _codigo, final String _descricao )
   {
      codigo = _codigo;
      descricao = _descricao;
   }

   public String getCodigo() { return codigo; }

   public String getDescricao() { return descricao; }

}
