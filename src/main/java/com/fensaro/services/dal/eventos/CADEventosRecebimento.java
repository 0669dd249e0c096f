/*
 * Repository for EventoRecebimento records that implements RepositorioEventosRecebimento by
 * delegating every read and write to CADGenerico's generic operations over the IntBancoDAL passed
 * in. The protected methods supply the remote connection, the local ODI access and configuration
 * descriptions to that generic layer. Filtered searches pass a numeric query code with a
 * positional argument array whose order must match that query. main shows the expected calling
 * order: begin a transaction on the bank, query, then commit or roll back.
 */
package com.fensaro.services.dal.eventos;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.RepositorioEventosRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

public class CADEventosRecebimento extends CADGenerico implements RepositorioEventosRecebimento{



	public CADEventosRecebimento(IntBancoDAL banco) throws ExcecaoCADFatal {

		super(banco);

	}
	public void atualiza(EventoRecebimento eventoRecebimento)
		throws
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {

		super.atualizaGenerico(eventoRecebimento);

	}


	/**
	 * Returns the unfiltered collection from the generic search.
	 */
	public Collection busca() throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		return super.buscaGenerico();

	}
	
	/**
	 * The cast assumes the generic layer returns an EventoRecebimento for this key; anything else
	 * fails with ClassCastException.
	 */
	public EventoRecebimento busca(ChaveInteira chaveEventoRecebimento)
		throws
		    ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		return (EventoRecebimento) super.buscaGenerico(chaveEventoRecebimento);

	}
	
	/**
	 * The argument order (chaveFormaPagto, codigoAutorizadora, dataMovimento) is positional and
	 * must match query 100. The result is cast to List, so the generic layer must return one for
	 * this code.
	 */
	public List busca(ChaveInteira chaveFormaPagto, ChaveString codigoAutorizadora, Data dataMovimento)
	throws
	ExcecaoCADObjetoInexistente,
	ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal {
		
		// 100: busca por forma de pagamento, autorizadora e data de movimento
		return (List) super.buscaGenerico(100
								, new Object[] {chaveFormaPagto, codigoAutorizadora, dataMovimento});
		
		}
	
	/**
	 * codigosRecebimentos goes in as a fourth array element, which keeps the first three in the
	 * same slots as in the three-argument busca.
	 */
	public List busca(ChaveInteira chaveFormaPagto, ChaveString codigoAutorizadora, Data dataMovimento, List codigosRecebimentos)
		throws
		ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal {
			
			// 101: mesma busca, restrita aos codigos informados
			return (List) super.buscaGenerico(101
									, new Object[] {chaveFormaPagto, codigoAutorizadora, dataMovimento, codigosRecebimentos});
			
			}

	/**
	 * Assina o método abstrato de CADGenerico (Metodo para conseguir conexao)
	 */
	protected String connect(String tipoBanco,IntAcessoBanco acessoBanco) throws ExcecaoCADFatal,RemoteException,
		ExcecaoCADOpcaoInvalida, NotBoundException {

		// Returns unchanged the String that the bank held by CADGenerico produces for this type
		// and access object.
		return super.getBancoGenerico().connectAcesso(tipoBanco, 100, acessoBanco);

	}

	protected IntAcessoCadastro connectLocal(IntAcessoBanco acessoBancoODI) throws ExcecaoCADFatal,
		RemoteException, ExcecaoCADOpcaoInvalida {

		// The cast requires acessoBancoODI to implement IntAcessoBancoODI; any other
		// IntAcessoBanco fails here with ClassCastException. Each call creates a new access
		// object.
		return (new AcessoEventosRecebimentoODI((IntAcessoBancoODI) acessoBancoODI));

	}

	public boolean consulta(ChaveInteira chaveEventoRecebimento)
			throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		// Reports presence as a boolean instead of throwing, which is why it declares no
		// ExcecaoCADObjetoInexistente.
		return super.consultaGenerico(chaveEventoRecebimento);

	}

	public void exclui(ChaveInteira chaveEventoRecebimento)
			throws
				ExcecaoCADObjetoInexistente,
				ExcecaoCADSemPermissaoDeEscrita,
				ExcecaoCADNaoHaTransacaoEmAndamento,
				ExcecaoCADFatal {

		super.excluiGenerico(chaveEventoRecebimento);

	}

	protected String getDescricaoConstante(String itemDescricao)
		throws ExcecaoObjetoInexistente
		{
		return CADConfigBdEventosRecebimento.getDescricao(itemDescricao);
		}
	
	public void inclui(EventoRecebimento eventoRecebimento)
		throws
			ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita {
		super.incluiGenerico(eventoRecebimento);
		}

/**
 * Manual check that lists the events matching one payment-form key, autorizadora code and date,
 * printing each one's key, enabled flag, validity range and weight.
 */
public static void main(String[] args) {
	
	// Declared outside the try so the catch can roll back. If the concentrator fails, banco stays
	// null, and the resulting NullPointerException in rollbackTransaction is swallowed by the
	// inner catch.
	CADBancoEventosRecebimento banco = null;
	try {
		ConcentradorCadastrosComponente concComp = new ConcentradorCadastrosComponente();
		banco = concComp.getCadastroBancoEventosRecebimento();
		banco.beginTransaction(6);
		List l = concComp.getCadastroEventosRecebimento().busca(new ChaveInteira(2),new ChaveString("3"),new Data(7,1,2003));
		for(int i = 0; i < l.size(); i++) {
			EventoRecebimento evento = (EventoRecebimento)(l.get(i));
			// getValidade and its inicio and fim must be non-null, otherwise the print throws and
			// the catch rolls the transaction back.
			System.out.println(" Evento: " + evento.getChaveString() + " Habilidado: " + evento.getHabilitado() + " Validade: " + evento.getValidade().getInicio().dataToString() + evento.getValidade().getFim().dataToString() + " Peso: " +evento.getPeso());
			}
		banco.commitTransaction();
	}
	catch (Throwable e) {
		e.printStackTrace();
		try {
			banco.rollbackTransaction();
		}
		catch (Exception e2) { ; }
	}
	finally {
		// Runs after both success and failure, so the JVM always exits with status 1, and the
		// commit must complete before it.
		System.exit(1);
	}
}/* fim do metodo main() */
}
