/*
 * Binds an operator transaction to one sales order and gives it the type code 52, persisting both
 * through ObjectStore. getDados copies the inherited fields into Dado wrappers, skipping those
 * that are null or not ChaveString keys. It flattens the exception reports and their detail
 * strings into vectors and nests the order's own data. getPedido and setPedido fetch the object
 * before touching the field, and setPedido marks it dirty before writing. initializeContents and
 * flushContents move pedido through class field 1 before handing off to the superclass.
 */
package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public abstract class TransacaoPedido extends TransacaoComOperador {
	/**
	 * Holds the order; setPedido never stores null, but the protected and ClassInfo constructors
	 * leave it null.
	 */
	private PedidoVenda pedido;
	/**
	 * Class descriptor whose field slot 1 holds pedido in initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.pedido.TransacaoPedido");
/**
 * The superclass validates the common fields first; setPedido then throws ExcecaoDadoInvalido with
 * "TR194" when pedido is null.
 */
public TransacaoPedido(int numero, java.lang.String pdv, com.fensaro.info.datas.Data data ,com.fensaro.info.tiposGerais.Chave operador,String loja, PedidoVenda pedido) throws com.fensaro.services.exceptions.ExcecaoStringInvalido, com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.info.datas.ExcecaoDataInvalida{
	super(numero,  pdv,  data, operador,loja);
	
	setPedido(pedido);

	tipoTransacao = 52;

}
/**
 * Runs the superclass no-arg constructor, so number, PDV, date, operator and store are not set
 * here.
 */
public TransacaoPedido (PedidoVenda pedido) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
{

	setPedido(pedido);
	
	tipoTransacao = 52;



}
public java.lang.String getChaveString(){
	return getChave().toString();

}
/**
 * Builds a new DadosTransacaoPedido on every call; type, number, processadoSP and origin are
 * always set, and other fields only when present.
 */
public DadosGerais getDados()
{

	// These remember the last detail array passed to ObjectStore.fetch, so fetching happens per
	// array rather than per element. For a three-element array, fetch runs at i=0 through the
	// first check and again at the first non-null element through the second; later indexes skip
	// both.
	String[] ultimoDetalhesBuscados = null;
	String[] ultimoDetalhesElementoBuscados = null;
	DadosTransacaoPedido dados = new DadosTransacaoPedido();
	
	DadoInt dadoTipoTransacao = new DadoInt();
	dadoTipoTransacao.setValor( getTipoTransacao() );
	dados.setTipoTransacao(dadoTipoTransacao);

	DadoInt dadoNumeroTransacao = new DadoInt();
	dadoNumeroTransacao.setValor( getNumero() );
	dados.setNumeroTransacao( dadoNumeroTransacao );

	if ( getStatus()!=null ) 
	{
		DadoString dadoStatus = new DadoString();
		dadoStatus.setValor( getStatus() );
		dados.setStatus(dadoStatus);
	}


	if ( getNumeroPDV()!=null ) 
	{
		DadoString dadoNumeroPDV = new DadoString();
		dadoNumeroPDV.setValor( getNumeroPDV() );
		dados.setNumeroPDV( dadoNumeroPDV );
	}


	if ( getCodigoLoja()!=null )
	{
		DadoString dadoCodigoLoja = new DadoString();
		dadoCodigoLoja.setValor( getCodigoLoja() );
		dados.setCodigoLoja( dadoCodigoLoja );
	 }


	if ( getData()!=null ) 
	{
		DadoData dadoData = new DadoData();
		dadoData.setValor( getData() );
		dados.setData(dadoData );
	}
	

	if ( getDataAbertura() != null ) 
	{
		DadoData dadoDataAbertura = new DadoData();
		dadoDataAbertura.setValor( ((Transacao)this).getDataAbertura() );
		dados.setDataAbertura( dadoDataAbertura );
	}


	// Each report from the enumeration becomes one DadoOpcaoVetorInformeExcecao, kept in
	// enumeration order.
	if ( getInformeExcecao()!=null ) 
	{
		DadoVetor dadoVetorInformeExcecao = new DadoVetor();

		Vector vectorInformeExcecao = new Vector();

		Enumeration enumerationInformeExcecao = getInformeExcecao().elementos();

		while ( enumerationInformeExcecao.hasMoreElements() ) 
		{
			InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();	
			DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
			DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
			
			DadoString dadoNomeExcecao = new DadoString();
			dadoNomeExcecao.setValor( informeExcecao.getNomeExcecao() );
			dadoInformeExcecao.setNomeExcecao( dadoNomeExcecao );
			
			DadoString dadoCodigoMensagem = new DadoString();
			dadoCodigoMensagem.setValor( informeExcecao.getCodigoMensagem() );
			dadoInformeExcecao.setCodigoMensagem( dadoCodigoMensagem );
			
			DadoString dadoComplemento = new DadoString();
			dadoComplemento.setValor( informeExcecao.getComplemento() );
			dadoInformeExcecao.setComplemento( dadoComplemento );
			
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor( informeExcecao.getHora() );
			dadoInformeExcecao.setHora( dadoHora );
			
			
			// When the detail array is null, no detail vector is set on this report.
			String[] arrayInfoDetalhe  = informeExcecao.getInformacoesDetalhe();
			
			if (arrayInfoDetalhe!=null)
			{
				CSIDebug.println("TransacaoComOperador::getDados - arrayInfoDetalhe.length = " 
												+ arrayInfoDetalhe.length);
				
				DadoVetor infoDetalhes = new DadoVetor();
				Vector vetorDetalhes = new Vector();
				for (int i=0; i<arrayInfoDetalhe.length; i++)
				{
					if (arrayInfoDetalhe != ultimoDetalhesBuscados)
					{
						ObjectStore.fetch(arrayInfoDetalhe);
						ultimoDetalhesBuscados = arrayInfoDetalhe;
					}
					// Null entries are dropped, so a four-entry array holding one null yields
					// three detail elements.
					if (arrayInfoDetalhe[i]!= null)
					{
						DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
						if (arrayInfoDetalhe != ultimoDetalhesElementoBuscados)
						{
							ObjectStore.fetch(arrayInfoDetalhe);
							ultimoDetalhesElementoBuscados = arrayInfoDetalhe;
						}
						elementoDetalhe.setValor( arrayInfoDetalhe[i] );
						vetorDetalhes.add(elementoDetalhe);
					}				
				}
				infoDetalhes.setValor(vetorDetalhes);

				dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
				CSIDebug.println("TransacaoComOperador::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " 
												+ dadoInformeExcecao.getInformacoesDetalhe().getValor().size());												
			}
			
			dadoOpcaoVetorInformeExcecao.setValor( dadoInformeExcecao );
			vectorInformeExcecao.add( dadoOpcaoVetorInformeExcecao );

	 	

		}

		dadoVetorInformeExcecao.setValor( vectorInformeExcecao );
		dados.setInformeExcecao( dadoVetorInformeExcecao );
	}


	// Both flags are copied with no presence check.
	DadoBoolean dadoProcessadoSP = new DadoBoolean();
	dadoProcessadoSP.setValor( isProcessadoSP() );
	dados.setProcessadoSP( dadoProcessadoSP );
	
	DadoBoolean dadoOrigemTransacao = new DadoBoolean();
	dadoOrigemTransacao.setValor(getOrigemTransacao());
	dados.setOrigemTransacao( dadoOrigemTransacao );

	
	if ( getDataInicioValidade()!=null )
	{
		DadoData dadoDataInicioValidade = new DadoData();
		dadoDataInicioValidade.setValor( getDataInicioValidade() );
		dados.setDataInicioValidade( dadoDataInicioValidade );
	} 


	if ( getDataUltimaAlteracao()!=null ) 
	{
		DadoData dadoDataUltimaAlteracao = new DadoData();
		dadoDataUltimaAlteracao.setValor( getDataUltimaAlteracao() );
		dados.setDataUltimaAlteracao( dadoDataUltimaAlteracao );
	}




	
	// instanceof is false for null and for other Chave kinds, so such keys are left unset instead
	// of failing on the cast.
	if ( getUsuarioAutorizacao() instanceof ChaveString )
	{
		DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
		dadoUsuarioAutorizacao.setValor( (ChaveString)getUsuarioAutorizacao() );
		dados.setUsuarioAutorizacao( dadoUsuarioAutorizacao );
	}


	if ( getEventoAutorizacao() instanceof ChaveString )
	{
		DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
		dadoEventoAutorizacao.setValor( (ChaveString)getEventoAutorizacao() );
		dados.setEventoAutorizacao( dadoEventoAutorizacao );
	}

	if ( getChaveOperador() instanceof ChaveString )
	{
		DadoChaveString dadoChaveOperador = new DadoChaveString();
		dadoChaveOperador.setValor( (ChaveString)getChaveOperador() );
		dados.setChaveOperador( dadoChaveOperador );
	}

	// The order's getDados result is cast to DadosPedidoVenda; any other DadosGerais subtype would
	// throw ClassCastException.
	if ( getPedido()!=null )
	{
	dados.setPedido( 

			(DadosPedidoVenda)getPedido().getDados()
	
	);

	}
	

	return dados;

}
public com.fensaro.info.pedido.PedidoVenda getPedido()
{
	// A negative ODIObjectState means the persistent state is not loaded yet, so it is fetched
	// before the field is read.
	if (this.ODIObjectState < 0) ObjectStore.fetch(this);
	return pedido;
}

public static void main(String[] args)
{}

/**
 * Loads state, rejects null with "TR194" before any change, then flags the object as modified when
 * state bit 2 is set, and only then assigns.
 */
public void setPedido(com.fensaro.info.pedido.PedidoVenda value) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido
{
	if (this.ODIObjectState < 0) ObjectStore.fetch(this);

	if (value == null)
		throw new com.fensaro.services.exceptions.ExcecaoDadoInvalido
				("TR194");
	

	if ((this.ODIObjectState & 2) != 0)
	{
		ObjectStore.dirty(this);
	}
	
	pedido = value;
}

/**
 * Leaves pedido null and only sets the type code.
 */
protected TransacaoPedido()
{
	this.tipoTransacao = 52;
}

/**
 * Reads pedido from slot 1 of this class's fields, then lets the superclass restore its own.
 */
public void initializeContents(GenericObject g)
{
	pedido = (com.fensaro.info.pedido.PedidoVenda)g.getClassField(1,
			myOdiClassInfoInstance);

	super.initializeContents(g);
}

/**
 * Writes pedido into slot 1 of this class's fields, then lets the superclass write its own.
 */
public void flushContents(GenericObject g)
{
	{
		ClassInfo ci = myOdiClassInfoInstance;
		g.setClassField(1, pedido, ci);
	}
	
	super.flushContents(g);
}

/**
 * Drops the order reference, then the superclass clears its fields.
 */
public void clearContents()
{
	pedido = null;
	
	super.clearContents();
	
}

/**
 * Passes the descriptor to the superclass, leaving pedido and the type code unset.
 */
public TransacaoPedido(ClassInfo ci)
{
	super(ci);
	
}

}
