/*
 * Maintains master data and answers store queries for a server-side component. Record inserts go
 * through an IntGerenciadorEntradas and are stamped with last-change and validity dates taken from
 * the component's movement date. insereEntradaComValidacao, insereEntradaSemValidacao and the
 * borderô confirmation each hold a named Synchronizer lock and can first ask SpControleEventos
 * whether the operation's event key is authorized. Exchange-coupon, refund, stock and
 * serial-number queries publish an event through ProcessListenerController and turn the response's
 * situation code into a reply message or an exception; some of them also read or update store
 * databases inside begin/commit pairs. Product lookups read ProdutoEP records through FabricaDALEP
 * and copy per-store prices onto the returned Produto. The public constructor stores the instance
 * in a static field read by getInstancia, and setGerenciadorEntradas must be called before any
 * insert or any product lookup that uses the entry manager.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sp.lotes.IntGereciamentoComponentesLote;
import com.fensaro.components.sp.procTrans.tesouraria.UtilTesouraria;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.bordero.Bordero;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.DadosPlanejamentoVendas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estoque.CadastroEstoque;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.cupomTroca.MensagemCupomTroca;
import com.fensaro.info.mensagens.cupomTroca.MensagemRespostaCupomTroca;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.mensagens.estoque.MensagemRespostaEstoque;
import com.fensaro.info.mensagens.reembolso.MensagemReembolso;
import com.fensaro.info.mensagens.reembolso.MensagemRespostaReembolso;
import com.fensaro.info.mensagens.serialNumber.MensagemRespostaSerialNumber;
import com.fensaro.info.mensagens.serialNumber.MensagemSerialNumber;
import com.fensaro.info.movimento.Cheque;
import com.fensaro.info.movimento.Dinheiro;
import com.fensaro.info.movimento.InfoRecebimento;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.opcoesMenu.DadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.MontaConfPeriferico;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.DadosProduto;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.produtosEP.ConjuntoInfProdDepLoja;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.produtosEP.ProdutoTiraTeima;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.TransacaoBordero;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultasOnline.cupomTroca.EventConsultaCupomTroca;
import com.fensaro.services.consultasOnline.cupomTroca.ResponseConsultaCupomTroca;
import com.fensaro.services.consultasOnline.esn.EventConsultaESN;
import com.fensaro.services.consultasOnline.esn.ResponseProcessoConsultaESN;
import com.fensaro.services.consultasOnline.estoque.EventConsultaEstoque;
import com.fensaro.services.consultasOnline.estoque.ResponseProcessoConsultaEstoque;
import com.fensaro.services.consultasOnline.reembolso.EventConsultaReembolso;
import com.fensaro.services.consultasOnline.reembolso.ResponseConsultaReembolso;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoErroConexao;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gerenciadorEntradas.IntGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.gerenciadorEntradas.mesmoMix.GerenciadorEntradasMesmoMix;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.sync.MultipleLockException;
import com.fensaro.sync.ResourceId;
import com.fensaro.sync.Synchronizer;
import com.fensaro.sync.SynchronizerNotAvailableException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.utilities.processListener.ProcessListenerController;
import com.fensaro.utilities.processListener.exceptions.EventNotFoudException;
import com.fensaro.utilities.processListener.exceptions.InvalidEventListException;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;
import com.fensaro.utilities.processListener.exceptions.InvalidListenersException;
import com.fensaro.utilities.processListener.exceptions.ProcessExecutionException;
import com.fensaro.utilities.processListener.exceptions.ProcessInExecutionException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Extends SP, from which it takes getConcentradorCadastros, getStatus, getDataMovimento,
 * getConfiguracao and the component-type accessors. The class itself keeps the entry manager, the
 * access-control flag, the lazily built event controller, the lot-release helper and the support
 * component.
 */
public class SpManutencaoDados extends SP
{
	/**
	 * Access control stays off until setRealizaControleAcesso(true) is called. While it is off,
	 * the three locked insert methods neither build nor check an event key.
	 */
	private boolean realizaControleAcesso = false;
	/**
	 * Neither constructor assigns this field, so setGerenciadorEntradas must run first: the insert
	 * methods call methods on it directly. The product lookups only test it with instanceof, and
	 * there a null simply counts as not being the same-mix manager.
	 */
	private IntGerenciadorEntradas gerenciadorEntradas;
	/**
	 * Built on first use by getControleEventos from the concentrator's event cadastro, or injected
	 * with setControleEventos.
	 */
	private SpControleEventos controleEventos = null;
	/**
	 * Set only by the public constructor. verificaLiberacaoAutomatica reads the lot limit and the
	 * per-database entry counts from it.
	 */
	private IntGereciamentoComponentesLote spLibera = null;
	/**
	 * @exception com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida Tipo
	 *                de conf invalida
	 * @exception com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido Estado
	 *                invalido
	 */
	private SpManutencaoDados(ConfComponente conf)
			throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido
	{
		// This private constructor leaves spLibera, spSuporte and the static instance unset; only
		// the public constructor fills them.
		super(conf);
		try
		{
			// The fixed type "00" is the first field of the event keys built for access control.
			// An ExcecaoTipoComponenteInvalido is swallowed by the empty catch, so construction
			// still completes.
			this.setTipoComponente("00");
		} catch (ExcecaoTipoComponenteInvalido e)
		{
			;
		}
	}

	public void cancelaLoteAtual()
	{
	}

	/**
	 * Public view of the inherited cadastro concentrator, for callers outside the SP hierarchy.
	 */
	public ConcentradorCadastrosP2K getConcCadastros()
	{
		return getConcentradorCadastros();
	}

	public SpControleEventos getControleEventos()
	{
		// Lazy creation: the first call builds the controller from the event cadastro. If that
		// throws, the stack trace is printed, the field stays null and null is returned. The next
		// call then tries again.
		if (controleEventos == null) {
			try {
				controleEventos = new SpControleEventos(getConcentradorCadastros().getCadastroEventos(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return controleEventos;
	}

	public boolean getRealizaControleAcesso()
	{
		return realizaControleAcesso;
	}

	/**
	 * @param dado
	 * @return
	 */
	public int getTipoCadastroTransacao(DadosTransacao dado)
	{
		// Maps the transaction type's numeric value to the cadastro code handed to the entry
		// manager. Types 9, 10, 12, 20, 21, 24, 25, 45, 49 to 55 and 67 have their own codes. Any
		// other value, and a missing type, fall back to 36. For example, a type value of 12 gives
		// 117, while 11 gives 36.
		int tipoCadastro;
		// A null TipoTransacao takes the else branch and gets 36 without any logging.
		if (dado.getTipoTransacao() != null)
		{
			int tipoTransacao = dado.getTipoTransacao().getValor();
			switch (tipoTransacao)
			{
				case 9 :
				{
					tipoCadastro = 87;
					break;
				}
				case 10 :
				{
					tipoCadastro = 88;
					break;
				}
				case 12 :
				{
					tipoCadastro = 117;
					break;
				}
				case 20 :
				{
					tipoCadastro = 119;
					break;
				}
				case 21 :
				{
					tipoCadastro = 116;
					break;
				}
				case 24 :
				{
					tipoCadastro = 89;
					break;
				}
				case 25 :
				{
					tipoCadastro = 120;
					break;
				}
				case 45 :
				{
					tipoCadastro = 130;
					break;
				}
				case 49 :
				{
					tipoCadastro = 133;
					break;
				}
				case 50 :
				{
					tipoCadastro = 137;
					break;
				}
				case 51 :
				{
					tipoCadastro = 140;
					break;
				}
				case 52 :
				{
					tipoCadastro = 136;
					break;
				}
				case 53 :
				{
					tipoCadastro = 139;
					break;
				}
				case 54 :
				{
					tipoCadastro = 141;
					break;
				}
				case 55 :
				{
					tipoCadastro = 138;
					break;
				}
				case 67 :
				{
					tipoCadastro = 146;
					break;
				}
				// Every value not listed above gets the same default 36 as a null type, including
				// values between listed ones such as 46 to 48.
				default :
					tipoCadastro = 36;
			}
			// Both values are logged only on this non-null branch.
			CSIDebug.println("SpManutencaoDados -> getTipoCadastroTransacao -> tipoTransacao="+tipoTransacao);
			CSIDebug.println("SpManutencaoDados -> getTipoCadastroTransacao -> tipoCadasro="+tipoCadastro);
 
		} else
		{
			tipoCadastro = 36;
		}
		return tipoCadastro;
	}
	/**
	 * Retorna o tipo do componente, usado na montagem automatica da chave de
	 * eventos para o controle de acesso
	 * 
	 * @return
	 */
	public String getTipoComponente()
	{
		// Delegates to SP. verificaControleAcesso and verificaControleAcessoProduto use the result
		// as the first field of the event key.
		return super.getTipoComponente();
	}
	/**
	 * @param dado
	 * @param tipoOperacao
	 * @param tipoCadastro
	 * @param codigoUsuario
	 * @param diaCorrente
	 * @param verificaVersao
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoDAL
	 * @throws ExcecaoEntradaInvalida
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoInexistente
	 * @throws ExcecaoEventoNaoAutorizado
	 * @throws ExcecaoIntegridadeReferencial
	 * @throws ExcecaoObjetoJaAlteradoDiaPosterior
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoRuntimeMonta
	 * @throws ExcecaoNaoLocal
	 */
	public Long insereEntradaComValidacao(
		DadosGerais dado,
		int tipoOperacao,
		int tipoCadastro,
		String codigoUsuario,
		boolean diaCorrente,
		boolean verificaVersao)
		throws
			ExcecaoDadoInvalido,
			ExcecaoDAL,
			ExcecaoEntradaInvalida,
			ExcecaoErroCAD,
			ExcecaoEventoInexistente,
			ExcecaoEventoNaoAutorizado,
			ExcecaoIntegridadeReferencial,
			ExcecaoObjetoJaAlteradoDiaPosterior,
			ExcecaoObjetoJaExistente,
			ExcecaoObjetoInexistente,
			ExcecaoRuntimeMonta,
			ExcecaoNaoLocal
	{
		// Flow: take the DATA_MAINTENANCE lock, optionally check the event key, stamp the dates
		// and the registering user on the record, let the entry manager validate and store it,
		// then release the lock in finally. The returned Long is the entry number produced by the
		// manager. Lock failures become ExcecaoNaoLocal wrapping an ExcecaoLocal with code LOCK001
		// or LOCK002. Every other declared exception comes from the access check or from the
		// manager.
		CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> inicio",3);
		Long numeroEntrada;
		// insereEntradaSemValidacao uses the same resource name, so the two insert paths exclude
		// each other. The borderô confirmation uses a different resource and is not excluded by
		// this one.
		ResourceId recurso = Synchronizer.getResourceId("DATA_MAINTENANCE");
		try
		{
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> antes de obter o lock",3);
			// MultipleLockException and SynchronizerNotAvailableException thrown here are caught
			// below and turned into ExcecaoNaoLocal.
			Synchronizer.getLock(recurso);
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> depois de obter o lock",3);
			// DadosProduto records are checked with the hand-built padded key of
			// verificaControleAcessoProduto. Every other record type goes through
			// MontaChaveEvento. No session is passed in either case.
			if (realizaControleAcesso)
			{
				CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> realiza controle de acesso",3);
				if (dado instanceof DadosProduto) {
					verificaControleAcessoProduto(tipoOperacao, tipoCadastro, null);
				} else {
					verificaControleAcesso(tipoOperacao, tipoCadastro, null);
				}
				CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> realiza controle de acesso Ok",3);
			}
			// Store records also get the movement date itself, taken from getDataMovimento and not
			// shifted by diaCorrente.
			if (dado instanceof DadosLoja)
			{
				DadosLoja dadoLoja = (DadosLoja) dado;
				DadoData dData = new DadoData();
				Data mvto = getDataMovimento();
				dData.setValor(mvto);
				dadoLoja.setDataMovto(dData);
			}
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> seta data ultima alteracao",3);
			// The last-change date is set to the status movement date on every insert, whatever
			// diaCorrente is.
			DadoData dataUltimaAlteracao = new DadoData();
			dataUltimaAlteracao.setValor(new Data(getStatus().getDataMovimento()));
			dado.setDataUltimaAlteracao(dataUltimaAlteracao);
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> seta data ultima alteracao Ok",3);
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> seta data validade",3);
			DadoData dataInicioValidade = new DadoData();
			// diaCorrente decides when the record becomes valid: true gives the movement date and
			// false gives the next day. So a record inserted on movement day D with diaCorrente
			// false starts to apply on D+1.
			if (diaCorrente)
			{
				dataInicioValidade.setValor(new Data(getStatus().getDataMovimento()));
			} else
			{
				dataInicioValidade.setValor(new Data(getStatus().getDataMovimento().somaDias(1)));
			}
			dado.setDataInicioValidade(dataInicioValidade);
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> seta data validade Ok",3);
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> insere entrada com validacao",3);
			// Component configuration records follow the same date rule on their own status: the
			// movement date, moved one day forward when diaCorrente is false.
			if (dado instanceof DadosConfComponente) {
				DadosConfComponente dadoConfComponente = (DadosConfComponente)dado;
				Data data = getDataMovimento();
				if (diaCorrente == false) {
				    data = data.somaDias(1);
				}
				dadoConfComponente.getStatus().setDataMovimento(data);
			}
			// Only users, functions and menu options record who registered them. codigoUsuario is
			// not written for any other record type.
			if (dado instanceof DadosUsuario || dado instanceof DadosFuncoes || dado instanceof DadosOpcaoMenu)
			{
				DadoString usuarioCadastro = new DadoString();
				usuarioCadastro.setValor(codigoUsuario);
				usuarioCadastro.setDescricao("UsuarioCadastro");
				dado.setUsuarioCadastro(usuarioCadastro);
			}
			// Both flags are passed on: verificaVersao for the manager's version check, and
			// diaCorrente once more next to the validity date already stamped.
			numeroEntrada =
				getGerenciadorEntradas().insereEntradaComValidacao(
					tipoOperacao,
					tipoCadastro,
					dado,
					verificaVersao,
					diaCorrente);
			CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> insere entrada com validacao Ok",3);
		} catch (ExcecaoIntegridadeReferencial e)
		{
			// The referential-integrity exception is rethrown as a new one built from the message
			// alone, without the original as its cause.
			throw new ExcecaoIntegridadeReferencial(e.getMessage());
		} catch (MultipleLockException e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal(
					"LOCK001",
					e));
		} catch (SynchronizerNotAvailableException e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal(
					"LOCK002",
					e));
		}  finally
		{
		    CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> antes de liberar o lock",3);
			// This runs in finally, so the release happens on success and on every exception
			// raised inside the try.
			Synchronizer.releaseLock(recurso);
		    CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> depois de liberar o lock",3);
		}
		CSIDebug.println("SpManutencaoDados -> insereEntradaComValidacao -> fim",3);
		// This line is reached only when the manager returned normally, so numeroEntrada has been
		// assigned.
		return numeroEntrada;
	}

	/**
	 * @param dado
	 * @param tipoOperacao
	 * @param tipoCadastro
	 * @param codigoUsuario
	 * @param diaCorrente
	 * @param verificaVersao
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoDAL
	 * @throws ExcecaoEntradaInvalida
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoInexistente
	 * @throws ExcecaoEventoNaoAutorizado
	 * @throws ExcecaoIntegridadeReferencial
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoRuntimeMonta
	 * @throws ExcecaoNaoLocal
	 */
	public Long insereEntradaSemValidacao(DadosGerais dado, int tipoOperacao, int tipoCadastro, String codigoUsuario, boolean diaCorrente, boolean verificaVersao)
		throws ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoEntradaInvalida, ExcecaoErroCAD, ExcecaoEventoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoRuntimeMonta, ExcecaoNaoLocal	{
		// Same locking, access check and date stamping as insereEntradaComValidacao, with these
		// differences: component configuration status dates are not touched; only DadosUsuario
		// records receive the registering user; ExcecaoIntegridadeReferencial passes through
		// unchanged; and the manager's unvalidated insert receives verificaVersao but not
		// diaCorrente.
		CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> inicio",3);
		Long numeroEntrada;
		ResourceId recurso = Synchronizer.getResourceId("DATA_MAINTENANCE");
		try
		{
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> antes de obter o lock",3);
			Synchronizer.getLock(recurso);
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> depois de obter o lock",3);
			if (realizaControleAcesso)
			{
				CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> realiza controle de acesso",3);
				if (dado instanceof DadosProduto) {
					verificaControleAcessoProduto(tipoOperacao, tipoCadastro, null);
				} else {
					verificaControleAcesso(tipoOperacao, tipoCadastro, null);
				}
				CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> realiza controle de acesso Ok",3);
			}
			if (dado instanceof DadosLoja)
			{
				DadosLoja dadoLoja = (DadosLoja) dado;
				DadoData dData = new DadoData();
				Data mvto = getDataMovimento();
				dData.setValor(mvto);
				dadoLoja.setDataMovto(dData);
			}
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> seta data ultima alteracao",3);
			DadoData dataUltimaAlteracao = new DadoData();
			// Unlike the validated path, the value is passed as getDataMovimento returns it, not
			// through new Data(...).
			dataUltimaAlteracao.setValor(getStatus().getDataMovimento());
			dado.setDataUltimaAlteracao(dataUltimaAlteracao);
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> seta data ultima alteracao Ok",3);
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> seta data validade",3);
			DadoData dataInicioValidade = new DadoData();
			if (diaCorrente)
			{
				dataInicioValidade.setValor(new Data(getStatus().getDataMovimento()));
			} else
			{
				dataInicioValidade.setValor(new Data(getStatus().getDataMovimento().somaDias(1)));
			}
			dado.setDataInicioValidade(dataInicioValidade);
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> seta data validade Ok",3);
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> insere entrada com validacao",3);
			// The inner test only chooses which cast is used to call setUsuarioCadastro. Both
			// branches store the same code with the description UsuarioCadastro.
			if (dado instanceof DadosUsuario)
			{
				if (dado instanceof DadosUsuarioFuncionario)
				{
					DadoString usuarioCadastro = new DadoString();
					usuarioCadastro.setValor(codigoUsuario);
					usuarioCadastro.setDescricao("UsuarioCadastro");
					((DadosUsuarioFuncionario) dado).setUsuarioCadastro(usuarioCadastro);
				} else
				{
					DadoString usuarioCadastro = new DadoString();
					usuarioCadastro.setValor(codigoUsuario);
					usuarioCadastro.setDescricao("UsuarioCadastro");
					((DadosUsuario) dado).setUsuarioCadastro(usuarioCadastro);
				}
			}
			// Here diaCorrente only affects the validity date set above; it is not handed to the
			// manager.
			numeroEntrada =
				getGerenciadorEntradas().insereEntradaSemValidacao(
					tipoOperacao,
					tipoCadastro,
					dado,
					verificaVersao);
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> insere entrada com validacao Ok",3);
		} catch (MultipleLockException e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal(
					"LOCK001",
					e));
		} catch (SynchronizerNotAvailableException e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal(
					"LOCK002",
					e));
		}  finally
		{
		    CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> antes de liberar o lock",3);
			Synchronizer.releaseLock(recurso);
			CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> depois de liberar o lock",3);
		}
		CSIDebug.println("SpManutencaoDados -> insereEntradaSemValidacao -> fim",3);
		return numeroEntrada;
	}

	/**
	 * @param dado
	 * @param tipoOperacao
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoDAL
	 * @throws ExcecaoEntradaInvalida
	 * @throws ExcecaoIntegridadeReferencial
	 * @throws ExcecaoObjetoJaAlteradoDiaPosterior
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoRuntimeMonta
	 */
	public void insereEntradaTransacaoComValidacao(DadosGerais dado, int tipoOperacao) throws ExcecaoDadoInvalido, ExcecaoDAL, ExcecaoEntradaInvalida, ExcecaoIntegridadeReferencial, ExcecaoObjetoJaAlteradoDiaPosterior, ExcecaoObjetoJaExistente, ExcecaoObjetoInexistente, ExcecaoRuntimeMonta {
		// Transaction records skip the lock and the access check. Both dates are the movement
		// date, and the cadastro code comes from getTipoCadastroTransacao. The manager is called
		// with verificaVersao false and diaCorrente true, and the entry number it returns is
		// discarded. Any record that is not a DadosTransacao is rejected with ExcecaoDadoInvalido
		// before anything is stamped.
		CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> inicio",3);
		DadosTransacao dadoTrans = null;
		if (dado instanceof DadosTransacao)
		{
			dadoTrans = (DadosTransacao) dado;
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> seta data ultima alteracao",3);
			DadoData dataUltimaAlteracao = new DadoData();
			dataUltimaAlteracao.setValor(new Data(getStatus().getDataMovimento()));
			dado.setDataUltimaAlteracao(dataUltimaAlteracao);
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> seta data ultima alteracao Ok",3);
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> seta data validade",3);
			DadoData dataInicioValidade = new DadoData();
			dataInicioValidade.setValor(new Data(getStatus().getDataMovimento()));
			dado.setDataInicioValidade(dataInicioValidade);
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> seta data validade Ok",3);
			// For example, a transaction whose type value is 21 is inserted under cadastro 116.
			int tipoCadastro = getTipoCadastroTransacao(dadoTrans);
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao->tipoCadastro="+tipoCadastro);
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao->dado="+dado.getClass());
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> insere entrada com validacao",3);
			// The false and true arguments are verificaVersao and diaCorrente, in the same
			// positional order used by insereEntradaComValidacao.
			getGerenciadorEntradas().insereEntradaComValidacao(tipoOperacao, tipoCadastro, dado, false, true);
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> insere entrada com validacao Ok",3);
			CSIDebug.println("SpManutencaoDados -> insereEntradaTransacaoComValidacao -> fim",3);
		} else
		{
			throw new ExcecaoDadoInvalido();
		}
	}

	public void insereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
	}

	public void preparaTelaPowerOn()
	{
	}

	/**
	 * @param conf
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public void salvaConfPDV(ConfPDV conf, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado
	{
		// Rebuilds the peripheral configuration in the store databases, then writes the
		// configuration file. Only the first ConfPeriferico of the PDV configuration is used. The
		// product and operation databases are opened in that order with option 7,
		// MontaConfPeriferico.monta writes the data, and both are committed in the same order. Any
		// failure along the way, including the ExcecaoErroCAD wrappers thrown inside, reaches the
		// outer catch, which prints the stack trace and returns.
		try
		{
			// The assembler needs six cadastros from the concentrator: key, macro-operation state,
			// PDV state, event, payment plan and receiving form.
			MontaConfPeriferico montador = new MontaConfPeriferico(this.getConcentradorCadastros().getCadastroTecla(), this.getConcentradorCadastros().getCadastroEstadosMacroOperacoes(), this.getConcentradorCadastros().getCadastroEstadosPDV(), this.getConcentradorCadastros().getCadastroEventos(), this.getConcentradorCadastros().getCadastroPlanoPagamento(), this.getConcentradorCadastros().getCadastroFormasRecebimento());
			Enumeration enumeration = conf.getConfPerifericos().elementos();
			// If the peripheral set is empty, nextElement throws NoSuchElementException, which
			// ends in the outer catch before any database is opened.
			ConfPeriferico confPeri = (ConfPeriferico) enumeration.nextElement();
			try
			{
				this.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
				this.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(7);
			} catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e)
			{
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e)
			{
				throw new ExcecaoErroCAD(e);
			}
			// Runs between begin and commit, so its writes fall inside both open transactions.
			montador.monta(confPeri);
			try
			{
				this.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
				this.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
			} catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				throw new ExcecaoErroCAD(e);
			}
			// Written only after both commits have succeeded. The argument is the current
			// directory written with a backslash.
			conf.writeSelf(".\\");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @param newValue
	 */
	public void setControleEventos(SpControleEventos newValue)
	{
		// Replaces the lazily built controller. Setting null makes the next getControleEventos
		// call build a new one.
		this.controleEventos = newValue;
	}

	public void setRealizaControleAcesso(boolean newValue)
	{
		realizaControleAcesso = newValue;
	}
	/**
	 * Atualiza o tipo do componente. O tipo do componente eh usado para
	 * montagem automatica dos identificadores de eventos.
	 * 
	 * @param newValue
	 * @see #getTipoComponente()
	 */
	public void setTipoComponente(String newValue)
		throws ExcecaoTipoComponenteInvalido
	{
		// Called from the public constructor. There, an invalid type reaches the caller instead of
		// being swallowed as in the private constructor.
		super.setTipoComponente(newValue);
	}

	/** *****************************PRIVATE SECTION************************** */
	/**
	 * @throws com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado
	 * @throws com.fensaro.services.exceptions.ExcecaoEventoInexistente
	 */
	private void verificaControleAcesso(
		int tipoOperacao,
		int tipoCadastro,
		SessaoComponente sessao)
		throws ExcecaoErroCAD,
			ExcecaoEventoInexistente,
			ExcecaoEventoNaoAutorizado
	{
		// Builds the event key with MontaChaveEvento from the component type, the fixed code "01",
		// the operation and the cadastro, then asks the event controller to authorize it. A
		// refused event raises ExcecaoEventoNaoAutorizado with code OP001. An event the controller
		// does not know raises ExcecaoEventoInexistente.
		CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> inicio",3);
		String evento = null;
		MontaChaveEvento montadorChave = new MontaChaveEvento();
		String componente = getTipoComponente();
		try
		{
			CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> monta evento",3);
			evento =
				montadorChave.montaEvento(
					componente,
					"01",
					tipoOperacao,
					tipoCadastro);
			CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> monta evento Ok",3);
		} catch (ExcecaoLocal e)
		{
			// If the key cannot be built, the error is only logged and evento stays null. That
			// null is still passed to autorizaOperacao below.
			CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> erro no monta evento",3);
		}
		CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> evento: "+evento,3);
		try {
			if (this.getControleEventos() == null) {
				CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> controle eventos nulo",3);
			}
			boolean aut = getControleEventos().autorizaOperacao(evento, null);
			if (aut == false) {
				CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> evento nao autorizado",3);
				throw new ExcecaoEventoNaoAutorizado("OP001");
			}
		} catch (ExcecaoObjetoInexistente e) {
			// A missing event in the controller's cadastro is reported as
			// ExcecaoEventoInexistente, without the original exception.
			throw new ExcecaoEventoInexistente();			
		}

		CSIDebug.println("SpManutencaoDados -> verificaControleAcesso -> fim",3);
	}

	/**
	 * @param tipoOperacao
	 * @param tipoCadastro
	 * @param sessao
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoInexistente
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	private void verificaControleAcessoProduto(int tipoOperacao, int tipoCadastro, SessaoComponente sessao)
		throws
			ExcecaoErroCAD,
			ExcecaoEventoInexistente,
			ExcecaoEventoNaoAutorizado
	{
		// Builds the product event key by hand. Component, operation and cadastro are each padded
		// with '0' to four characters when shorter, then joined as component + "01" + operation +
		// "000" + cadastro. With component "00", operation 1 and cadastro 64, every part is padded
		// to four characters and the key is 4+2+4+3+4 = 17 characters long. Parts already four or
		// more characters long are used as they are, which gives a longer key.
		CSIDebug.println("SpManutencaoDados -> verificaControleAcessoProduto -> inicio",3);
		String evento = null;
		MontaChaveEvento montadorChave = new MontaChaveEvento();
		String componente = getTipoComponente();
		// Width of each padded field. Changing these changes every product event key, and a key
		// the event cadastro does not hold ends as ExcecaoEventoInexistente.
		int maxComp = 4;
		int maxOp = 4;
		int maxCad = 4;
		if (componente.length() < maxComp) {
			componente = StringUtil.completaString(componente, maxComp, '0', true);
		}
		String operacao = (new Integer(tipoOperacao)).toString();
		if (operacao.length() < maxOp) {
			operacao = StringUtil.completaString(operacao, maxOp, '0', true);
		}
		String cadastro = (new Integer(tipoCadastro)).toString();
		if (cadastro.length() < maxCad) {
			cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);
		}
		// The "01" and "000" pieces are fixed; only the three padded fields vary.
		evento =componente+"01"+operacao+"000"+cadastro;
		CSIDebug.println("SpManutencaoDados -> verificaControleAcessoProduto -> evento: "+evento,3);
		try {
			if (this.getControleEventos() == null) {
				CSIDebug.println("SpManutencaoDados -> verificaControleAcessoProduto -> controle eventos nulo",3);
			}
			// Same authorization and error mapping as verificaControleAcesso: false gives OP001,
			// and an unknown key gives ExcecaoEventoInexistente.
			boolean aut = getControleEventos().autorizaOperacao(evento, null);
			if (aut == false) {
				CSIDebug.println("SpManutencaoDados -> verificaControleAcessoProduto -> evento nao autorizado",3);
				throw new ExcecaoEventoNaoAutorizado("OP001");
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoEventoInexistente();			
		}
		CSIDebug.println("SpManutencaoDados -> verificaControleAcessoProduto -> fim",3);
	}

	private boolean verificaLiberacaoAutomatica(int cadastro, boolean hoje) throws ExcecaoErroCAD
	{
		// Reports whether the logical database for this cadastro already holds more entries than
		// one lot allows. The comparison is strict: with a maximum of 1000, exactly 1000 entries
		// gives false and 1001 gives true. An ExcecaoDAL while counting becomes ExcecaoErroCAD.
		String banco = IntConstantesLote.getNomeBancoLogico(cadastro);
		long entradasMaximas = spLibera.getNumeroMaximoEntradasLote();
		try
		{
			long entradasNoBanco = spLibera.getNumeroEntradasBase(banco);
			return (entradasNoBanco > entradasMaximas);
		} catch (ExcecaoDAL e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public void mantemPlanejamentoVendas(ArrayList listaMercadologicos,
            String loja,
            int mes,
            int ano,
            SessaoComponente sessao)
			throws ExcecaoNaoLocal {
	    // Inserts one sales-planning record per element of listaMercadologicos for the given
	    // store, month and year. Each goes through insereEntradaComValidacao with operation 1,
	    // cadastro 64, diaCorrente true and version check on, and the session user's code as
	    // codigoUsuario. Each insert takes and releases the lock on its own, so a failure in the
	    // middle leaves the earlier elements stored. An empty list inserts nothing.
	    try {
		    CSIDebug.println("######################################################");
	        CSIDebug.println("SPManutencaoDados -> mantemPlanejamentoVendas -> Entrou");
	        DadosPlanejamentoVendas dadosPlanejVendas = new DadosPlanejamentoVendas();
	        
	        // These holders and dadosPlanejVendas are created once and reused. Every iteration
	        // overwrites their values before the next insert.
	        DadoString dadoCodMercadologico = new DadoString();
	        dadoCodMercadologico.setAltera(true);
	          
	        DadoCSIBigDecimal dadoValorPlanej = new DadoCSIBigDecimal();
	        dadoValorPlanej.setAltera(true);
	        
	        DadoInt dadoAno = new DadoInt();
	        dadoAno.setAltera(true);
	        dadoAno.setValor(ano);
	        
	        DadoInt dadoMes = new DadoInt();
	        dadoMes.setValor(mes);
	        dadoMes.setAltera(true);
	        
	        DadoString dadoLoja = new DadoString();
	        dadoLoja.setValor(loja);
	        dadoLoja.setAltera(true);
	        
	        CSIDebug.println("SPManutencaoDados -> mantemPlanejamentoVendas -> Para cada mercadologico...");
	        CSIDebug.println("Tamanho do arraylist: " + listaMercadologicos.size());
	        
	        for(int i=0; i < listaMercadologicos.size(); i++) {
	            // Each element must be an Object[] whose index 0 is the mercadologico code and
	            // index 1 the planned value, both as String. An element of another type fails this
	            // cast with ClassCastException, which none of the catches below handles.
	            Object array[] = (Object[])listaMercadologicos.get(i);
	            
	            //recuperando codigo do mercadologico
	            dadoCodMercadologico.setValor((String)array[0]);
	            //recuperando valor planejado para o mercadologico
	            dadoValorPlanej.setValor((new CSIBigDecimal((String)array[1])));
	                
	            CSIDebug.println("mercadologico: " + (String)array[0] + " Valor: " + (String)array[1]);
	            //montando DadosPlanejamentoVenda
	            dadosPlanejVendas.setMercadologico(dadoCodMercadologico);
	            dadosPlanejVendas.setValorPlanejado(dadoValorPlanej);
	            dadosPlanejVendas.setLoja(dadoLoja);
	            dadosPlanejVendas.setAno(dadoAno);
	            dadosPlanejVendas.setMes(dadoMes);
	            // sessao must carry a user, because its code is read here on every iteration.
	            this.insereEntradaComValidacao(dadosPlanejVendas, 1, 64,sessao.getUsuario().getCodigo(),true,true);
	        }
	   
	    } catch(ExcecaoObjetoInexistente e) {
	        // Three failures get their own message codes: not found gives PV003, already changed
	        // for a later day gives PV008, and already existing gives PV006. The others are
	        // wrapped without a code.
	        throw new ExcecaoNaoLocal(e, "PV003", "","");
	    } catch(ExcecaoIntegridadeReferencial e) {
	       throw new ExcecaoNaoLocal(e);
	    } catch(ExcecaoObjetoJaAlteradoDiaPosterior e) {
	        throw new ExcecaoNaoLocal(e ,"PV008","","");
	    } catch(ExcecaoObjetoJaExistente e) {
	        throw new ExcecaoNaoLocal(e, "PV006","","");
	    } catch(ExcecaoEventoNaoAutorizado e) {
	           throw new ExcecaoNaoLocal(e);
	    } catch(ExcecaoDadoInvalido e) {
	        throw new ExcecaoNaoLocal(e);
	    } catch(ExcecaoEventoInexistente e) {
	        throw new ExcecaoNaoLocal(e);
	    } catch(ExcecaoEntradaInvalida e) {
	        throw new ExcecaoNaoLocal(e);
	    } catch(ExcecaoRuntimeMonta e) {
	        throw new ExcecaoNaoLocal(e);
	    } catch(ExcecaoDAL e) {
	        throw new ExcecaoNaoLocal(e);
	    }
	}
	
	/**
	 * Support component handed to the public constructor; it is read only through the private
	 * getter.
	 */
	private SpSuporteComponentes spSuporte = null;
	/**
	 * Static instance returned by getInstancia and assigned by the public constructor. It stays
	 * null until an instance is built that way, and each later construction replaces it.
	 */
	private static SpManutencaoDados spManutencaoDados;
	
	private SpSuporteComponentes getSpSuporte() {
		return spSuporte;
	}

	private void setSpSuporte(SpSuporteComponentes newSpSuporte) {
		this.spSuporte = newSpSuporte;
	}
	
	
	/**
	 * @param dado
	 * @param tipoOperacao
	 * @param tipoCadastro
	 * @param sessao
	 * @param diaCorrente
	 * @param verificaVersao
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoDAL
	 * @throws ExcecaoEntradaInvalida
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoInexistente
	 * @throws ExcecaoEventoNaoAutorizado
	 * @throws ExcecaoIntegridadeReferencial
	 * @throws ExcecaoObjetoJaAlteradoDiaPosterior
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoRuntimeMonta
	 * @throws ExcecaoNaoLocal
	 */
	public void insereEntradaConfirmacaoBorderoComValidacao(
		DadosBordero dado,
		int tipoOperacao,
		int tipoCadastro,
		SessaoComponente sessao,
		boolean diaCorrente,
		boolean verificaVersao)
		throws
			ExcecaoDadoInvalido,
			ExcecaoDAL,
			ExcecaoEntradaInvalida,
			ExcecaoErroCAD,
			ExcecaoEventoInexistente,
			ExcecaoEventoNaoAutorizado,
			ExcecaoIntegridadeReferencial,
			ExcecaoObjetoJaAlteradoDiaPosterior,
			ExcecaoObjetoJaExistente,
			ExcecaoObjetoInexistente,
			ExcecaoRuntimeMonta,
			ExcecaoNaoLocal
	{
		CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> inicio",3);
		// Confirms a borderô. Under the BORDERO_GENERATE_CONFIRM lock it optionally checks access,
		// stamps the last-change, validity and confirmation dates, and inserts the record through
		// the entry manager. When the general parameter INTEGRA_AUTOMAT_CONFIR_BORD is "S" and the
		// stored borderô's associated form is "1" or "2", it also builds a TransacaoBordero
		// numbered after the last NSU of PDV "SP" for the confirmation date. That transaction is
		// inserted only after the finally block has released the lock.
		ResourceId recurso = Synchronizer.getResourceId("BORDERO_GENERATE_CONFIRM");
		TransacaoBordero transBord=null;
		
		try
		{
			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> antes de obter o lock",3);
			Synchronizer.getLock(recurso);
			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> depois de obter o lock",3);
			if (realizaControleAcesso)
			{
				CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> realiza controle de acesso",3);
				// Here the session is passed, while the other insert paths pass null. The padded
				// product-style key is never used for borderôs.
				verificaControleAcesso(tipoOperacao, tipoCadastro, sessao);
				CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> realiza controle de acesso Ok",3);
			}
			
			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> seta data ultima alteracao",3);
			DadoData dataUltimaAlteracao = new DadoData();
			dataUltimaAlteracao.setValor(new Data(getStatus().getDataMovimento()));
			dado.setDataUltimaAlteracao(dataUltimaAlteracao);
			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> seta data ultima alteracao Ok",3);
			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> seta data validade",3);
			DadoData dataInicioValidade = new DadoData();
			if (diaCorrente)
			{
				dataInicioValidade.setValor(new Data(getStatus().getDataMovimento()));
			} else
			{
				dataInicioValidade.setValor(new Data(getStatus().getDataMovimento().somaDias(1)));
			}
			dado.setDataInicioValidade(dataInicioValidade);

			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> insere entrada com validacao",3);
			// The confirmation date comes from the configuration, cast to ConfSpServers. The same
			// Data object is reused below as the transaction date and as the NSU lookup date.
			Data data = new Data(((ConfSpServers) this.getConfiguracao()).getStatus().getDataMovimento());
			DadoData dData = new DadoData();
			dData.setValor(data);
			dado.setDataConfirmacao(dData);

			// The entry number returned here is not kept.
			getGerenciadorEntradas().insereEntradaComValidacao(
				tipoOperacao,
				tipoCadastro,
				dado,
				verificaVersao,
				diaCorrente);
			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> insere entrada com validacao Ok",3);

			CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> fim",3);
			// Only the exact value "S" enables the automatic transaction. Any other value ends the
			// work after the insert.
			if (ParametrosGerais.getDescricao("INTEGRA_AUTOMAT_CONFIR_BORD").equals("S"))
			{
				// Read back after the insert through getBordero, inside its own read transaction
				// on the store's summary database.
				Bordero bord=getBordero(dado.getCodLoja().getValor(),dado.getNumeroBordero().getValor());
				if( (bord.getCodFormaAssociada()).equals("1") ||
					(bord.getCodFormaAssociada()).equals("2"))
				{
					// Next number for this store and date with the fixed PDV "SP": if the last
					// stored NSU is 41, the transaction gets 42.
					int numTrans = getIdentificadorTransacao(dado.getCodLoja().getValor(),data,"SP");
					try 
					{
						transBord = new TransacaoBordero(numTrans,data,"SP");
						Loja loja =getLoja(dado.getCodLoja().getValor());
						transBord.setCodigoLoja(dado.getCodLoja().getValor());
						transBord.setNomeLoja(loja.getNome());
						transBord.setformaPagamento(bord.getCodFormaAssociada());
						transBord.setCodigoBanco(bord.getBancoDeposito());
						transBord.setCodigoAgencia(bord.getAgenciaDeposito());
						transBord.setNumeroConta(bord.getContaDeposito());
						// The deposit date is optional. Without it, the transaction keeps whatever
						// the TransacaoBordero constructor set.
						if(dado.getDataDeposito()!=null)
						  transBord.setDataDeposito(dado.getDataDeposito().getValor());
						transBord.setDp6(bord.getDp6());
						transBord.setNumeroBordero(bord.getNumeroBordero());
						transBord.setDataConfirmaBordero(data);
						// The borderô value is turned into a CSIBigDecimal through its string
						// form.
						transBord.setValorTotalBordero(new CSIBigDecimal(bord.getValor().toString()));					
					}
					catch(ExcecaoDataInvalida ex)
					{
						// Date and string validation failures from TransacaoBordero become
						// ExcecaoDadoInvalido carrying their message code. They are raised while
						// the lock is still held.
						throw new ExcecaoDadoInvalido(ex.getCodigoMensagem());
					}
					catch(ExcecaoStringInvalido ex)
					{
						throw new ExcecaoDadoInvalido(ex.getCodigoMensagem());
					}
				}
			}
			
		} catch (MultipleLockException e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("LOCK001",e));
		} catch (SynchronizerNotAvailableException e)
		{
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal(
					"LOCK002",
					e));
		} finally
		{
		    CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> antes de liberar o lock",3);
			// Released before the transaction insert below, so SpGerenciadorTransacoes runs
			// outside BORDERO_GENERATE_CONFIRM.
			Synchronizer.releaseLock(recurso);
		    CSIDebug.println("SpManutencaoDados -> insereEntradaConfirmacaoBorderoComValidacao -> depois de liberar o lock",3);
		}
		
			// transBord is non-null only when the parameter and form checks passed and every
			// setter succeeded. The insert goes to the SpGerenciadorTransacoes instance.
			if(transBord!=null)
			 SpGerenciadorTransacoes.getMyInstance().insereTransacao(transBord);
	}
	
	/**
	 * Reads one borderô inside a read transaction (option 6) on the store's summary database. The
	 * key is the trimmed store code followed directly by the number, so store " 12 " and number
	 * 345 give "12345". Each failure tries a rollback, ignoring any error from it, then rethrows.
	 * CAD transaction exceptions are wrapped in ExcecaoErroCAD, while ExcecaoErroCAD and
	 * ExcecaoObjetoInexistente are rethrown as they are.
	 */
	public Bordero getBordero(String loja,long numero) throws ExcecaoErroCAD,ExcecaoObjetoInexistente
	{
		try
		{
			Bordero resultado = null;
			// The begin and the commit act on the store's summary database, while the search goes
			// to the store's borderô cadastro.
			getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).beginTransaction(6);
			resultado = getConcentradorCadastros().getCadastroBorderoPorLoja(loja).busca(new ChaveString(loja.trim()+String.valueOf(numero)));
			getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).commitTransaction();
			return resultado;
		}
		catch (ExcecaoCADFatal e) 
		{
			try{  getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).rollbackTransaction(); } catch(Exception ex ){ }
			throw  new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{  getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).rollbackTransaction(); } catch(Exception ex ){ }
			throw  new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try{  getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).rollbackTransaction(); } catch(Exception ex ){ }
			throw  new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try{  getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).rollbackTransaction(); } catch(Exception ex ){ }
			throw  new ExcecaoErroCAD(e);
		}
		catch(ExcecaoErroCAD e){
			try{  getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).rollbackTransaction(); } catch(Exception ex ){ }
			throw e;
		}
		catch(ExcecaoObjetoInexistente e){
			try{  getConcentradorCadastros().getCadastroBancoResumoPorLoja(loja).rollbackTransaction(); } catch(Exception ex ){ }
			throw e;
		}
	}
	
	/**
	 * Returns the next transaction number for a store, PDV and date. It opens a transaction with
	 * option 7 on the store's transaction database, asks the transaction log for the last NSU,
	 * commits and adds one. Every CAD exception on open or commit becomes ExcecaoErroCAD.
	 */
	public int getIdentificadorTransacao(String loja,Data data,String pdv) throws ExcecaoErroCAD
	{
		int result = 0;
		TLog cadastroTransacoes;
		try
		{
			cadastroTransacoes =
				getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
		} 
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		result = cadastroTransacoes.buscaUltimoNsu(loja,pdv,data);
		try
		{
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
		} catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		return result+1;		
	}
	
	/**
	 * Reads the store from FabricaDALGeral's store cadastro, not from this component's
	 * concentrator. The code is used as given, without trimming.
	 */
	public Loja getLoja(String loja) throws ExcecaoErroCAD,ExcecaoObjetoInexistente {
		return FabricaDALGeral.getCadastroLojas().busca(new ChaveString(loja));
	}
	
	/**
	 * The only constructor that records itself in the static instance and sets spLibera and
	 * spSuporte. An invalid component type is thrown to the caller here, after super(conf) has
	 * already run.
	 */
	public SpManutencaoDados( String tipoComponenteNovo, ConfComponente conf, IntGereciamentoComponentesLote libera, SpSuporteComponentes spSuporte ) throws ExcecaoTipoComponenteInvalido, ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		
		super( conf );
		this.setTipoComponente( tipoComponenteNovo );
		spLibera = libera;
		this.setSpSuporte( spSuporte );
		//SINGLETON
		spManutencaoDados = this;
	}
	
	/**
	 * Returns the last instance built with the public constructor, or null if none has been built.
	 */
	public static SpManutencaoDados getInstancia(){
		return spManutencaoDados;
	}

	/**
	 * @return
	 */
	public IntGerenciadorEntradas getGerenciadorEntradas()
	{
		return gerenciadorEntradas;
	}
	/**
	 * @param newValue
	 */
	public void setGerenciadorEntradas(IntGerenciadorEntradas newValue)
	{
		this.gerenciadorEntradas = newValue;
	}

	/**
	 * Message code given to every ExcecaoErroConexao raised by the query methods. It is a
	 * non-final static, so a change made anywhere in the class applies to all of them.
	 */
	private static String CODIGO_ERRO_CONEXAO = "";
	
	/**
	 * Asks the exchange-coupon process for a balance. The reply starts as a zero balance and is
	 * replaced only when the process reports SALDO_DISPONIVEL; the new reply carries the balance,
	 * the customer's external code, the getCpfCnpj value and the name. SALDO_INDISPONIVEL raises
	 * ExcecaoErroLeitura, ERRO_CONEXAO raises ExcecaoErroConexao, and any other situation raises
	 * ExcecaoObjetoInexistente. A null response, or a process-listener exception (which is only
	 * printed), leaves the zero-balance reply.
	 */
	public MensagemRespostaCupomTroca buscaSaldoCupomTroca(MensagemCupomTroca mensagem)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoErroConexao, ExcecaoErroLeitura {
		
		MensagemRespostaCupomTroca retorno = null;
		CSIBigDecimal saldo = CSIBigDecimal.getZero(); 
		retorno = new MensagemRespostaCupomTroca(saldo);
		try {
			CSIDebug.println("SpManutencaoDados::buscaSaldoCupomTroca - Criando evento");
			EventConsultaCupomTroca eventoConsulta =
				new EventConsultaCupomTroca("EV_CONSULTA_CUPOMTROCA");
			eventoConsulta.setMsg(mensagem);
			ResponseConsultaCupomTroca respConsulta = null;
			CSIDebug.println("SpManutencaoDados::buscaSaldoCupomTroca - Criando evento");
			// The result is cast to ResponseConsultaCupomTroca. A response of another type would
			// fail with ClassCastException, which none of the catches below handles.
			respConsulta =
				(ResponseConsultaCupomTroca) ProcessListenerController
					.getMyInstance()
					.notifyProcessEvent(
					eventoConsulta);

			if (respConsulta != null) {
				int situacaoCupomTroca = respConsulta.getSituacaoCupomTroca();
					
				if (situacaoCupomTroca == ResponseConsultaCupomTroca.SALDO_DISPONIVEL) {
					saldo = respConsulta.getQtdSaldoCupomTrocaSAP();
					retorno = new MensagemRespostaCupomTroca(saldo); 
					retorno.setCodigoExternoCliente(respConsulta.getCodigoExternoCliente());
					retorno.setCpfCnpj(respConsulta.getCpfCnpj());
					retorno.setNomeCliente(respConsulta.getNomeCliente());
									
				} else if (situacaoCupomTroca
					== ResponseConsultaCupomTroca.SALDO_INDISPONIVEL) {
							
					throw new ExcecaoErroLeitura(CODIGO_ERRO_LEITURA);
									
				} else if (situacaoCupomTroca
					== ResponseConsultaCupomTroca.ERRO_CONEXAO) {
									
					throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
									
				} else {
					throw new ExcecaoObjetoInexistente();
				}
			}
		} catch (InvalidIdProcessException e) {
			e.printStackTrace();
		} catch (ProcessInExecutionException e) {
			e.printStackTrace();
		} catch (EventNotFoudException e) {
			e.printStackTrace();
		} catch (InvalidListenersException e) {
			e.printStackTrace();
		} catch (ProcessExecutionException e) {
			e.printStackTrace();
		} catch (InvalidEventListException e) {
			e.printStackTrace();
		}
		
		// Logs the balance the caller will receive, which is zero unless the available branch ran.
		CSIDebug.println("SALDO VINDO DO SAP------------------>"+saldo);
		return retorno;
	}
	
	/**
	 * Checks a refund through the refund process and, when a balance is available, lists how each
	 * payment of the original sale was received. The response's store, date and component locate
	 * that day's transactions, and the one whose coupon number equals the response's number is
	 * chosen. Its treasury movements are read by relational key, and each movement becomes a row:
	 * form code, value, status, and the cheque number for cheques. The matching payment items are
	 * collected alongside, and the chosen transaction's key is cached in a file named after the
	 * return order.
	 */
	public MensagemRespostaReembolso buscaStatusReembolso(MensagemReembolso mensagem)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoErroConexao, ExcecaoErroLeitura {
			
		CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
				"INICIO");
		
		//Identificacao dos recebimentos que ja foram processados
		final int DINHEIRO_OK   = 0;
		// Together with DINHEIRO_OK above, these are the status codes placed in the third slot of
		// each row.
		final int CHEQUE_OK 	= 1;
		final int CHEQUE_BORDERADO 	= 2;
		final int OUTRA_FORMA   = 3;
		final int JA_REEMBOLSADO = 4;
		
		// These stay at zero balance, no rows and an empty payment set unless the
		// available-balance branch fills them.
		CSIBigDecimal saldo = CSIBigDecimal.getZero(); 
		Vector resposta = new Vector();
		ConjuntoEventoTransacao recebimentos = new ConjuntoEventoTransacao(); 
		
		ConjuntoEventoTransacao eventosTransacao = new ConjuntoEventoTransacao();
		TLog cadastroTransacoes = null;
		CADBancoTransacoes bd = null;
		Collection transacoes = null;
		
		try {
			CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
					"Criando evento---->EV_CONSULTA_REEMBOLSO");
			EventConsultaReembolso eventoConsulta =
				new EventConsultaReembolso("EV_CONSULTA_REEMBOLSO");
			eventoConsulta.setMsg(mensagem);
			ResponseConsultaReembolso respConsulta = null;
			respConsulta =
				(ResponseConsultaReembolso) ProcessListenerController
					.getMyInstance()
					.notifyProcessEvent(
					eventoConsulta);

			if (respConsulta != null) {
				int situacaoReembolso = respConsulta.getSituacaoReembolso();
					
				if (situacaoReembolso == ResponseConsultaReembolso.SALDO_DISPONIVEL) {
					saldo = respConsulta.getQtdReembolsoSAP();
					CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
					"Criando evento saldo vindo do SAP ----->"+saldo);
					try {
						// The database handle is for the store named in the response, not in the
						// request message.
						bd = this.getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(respConsulta.getCodigoLoja());
					} catch (ExcecaoCADFatal e) {
						e.printStackTrace();
						throw new ExcecaoErroCAD(e);
					}
					
					try{
						// Read transaction (option 6). It is committed right after the query,
						// before the rows are built.
						bd.beginTransaction(6);
					
						// Store, date and component are needed to locate the transactions. A
						// missing one raises ExcecaoObjetoInexistente, which the handler below
						// turns into a rollback attempt and a rethrow.
						if (respConsulta == null || 
						    respConsulta.getCodigoLoja() == null || 
							respConsulta.getData() == null ||
							respConsulta.getNumeroComponente() == null){
								throw new ExcecaoObjetoInexistente();
						}else {
							cadastroTransacoes = this.getConcentradorCadastros().getCadastroTransacoesPorLoja(respConsulta.getCodigoLoja());
			
							CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
							"(SAP) Loja ----->"+respConsulta.getCodigoLoja());
							CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
							"(SAP) Data ----->"+respConsulta.getData().dataToString());
							CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
							"(SAP) NumeroComponente ----->"+respConsulta.getNumeroComponente());
							CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
							"(SAP) NumeroCupom ----->"+respConsulta.getNumeroCupom());
							
							transacoes = cadastroTransacoes.buscaTransacoesPorData(
											respConsulta.getCodigoLoja(),
											respConsulta.getData(),
											respConsulta.getNumeroComponente());
							
							bd.commitTransaction();
							if (transacoes == null) {
								throw new ExcecaoObjetoInexistente();
							} else {
								
								Transacao transacao = null;
								boolean encontrou = false;
								Iterator itTrans = transacoes.iterator();
								
								while (itTrans.hasNext()){
									transacao =(Transacao)itTrans.next();
									String ct = null;
									// The two defaults differ: -1 for the transaction's coupon and
									// -2 for the parsed response coupon. So a transaction that is
									// neither a sale nor a payment never matches an unparseable
									// response number.
									int numCupomTr = -1;
									if (transacao instanceof TransacaoVenda) {																		
										ct = ((TransacaoVenda)transacao).getNumeroPDV();										    
										eventosTransacao = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes();							
										numCupomTr = ((TransacaoVenda)transacao).getNumeroCupom();
									} else if (transacao instanceof TransacaoPagamento) {										
										ct = ((TransacaoPagamento)transacao).getNumeroPDV();										    
										eventosTransacao = ((TransacaoPagamento)transacao).getConjuntoEventoTransacoes();							
										numCupomTr = ((TransacaoPagamento)transacao).getNumeroCupom(); 
									} 
									
									CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
										"Numero do cupom (transacao) = " + numCupomTr);
									CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " +
										"TRANSACAO=" + transacao.getChaveString());
									int numCupomSAP = -2;
									try	{
										// Parse failures are swallowed and leave the value at -2.
										numCupomSAP = Integer.parseInt(respConsulta.getNumeroCupom());
									}
									catch(Exception e) {
									}										
									// The first match wins. eventosTransacao then holds that
									// transaction's events, because the loop breaks before the
									// next assignment.
									if (numCupomTr == numCupomSAP)
									{
										encontrou = true;
										break;
									}
								}
								
								//sem transacao com o cupom informado nao ha o que processar
								if (encontrou) {
									// The relational key built from the transaction key is the
									// lookup key for the treasury movements.
									String chaveTrRelacional = getChaveRelacionalTransacao((ChaveTransacao) transacao.getChave());
									
									IntRepositorioMovimentos repTesouraria = FabricaDALEP.getCadastroMovimento(); 								
									CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - Buscando " +
											"movimentos da transacao '" + chaveTrRelacional + "'");
									// A null result adds no rows and leaves the payment set empty.
									Collection movimentos = repTesouraria.buscaMovimentosPelaChaveOO(chaveTrRelacional);
									if (movimentos != null) {
										CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - " + movimentos.size() + " " +
												"movimentos encontrados");
										Iterator it = movimentos.iterator();
										recebimentos = new ConjuntoEventoTransacao();
										while (it.hasNext()) {
											Movimento mov = (Movimento)it.next();
											Vector formas = new Vector();
											// Row layout: Integer form code parsed from the
											// movement, then the value, then the status code, then
											// the cheque number for cheques. A pending cheque with
											// form code 2 worth 150 becomes [2, 150, 1, number]. A
											// non-numeric form code makes Integer.parseInt throw
											// NumberFormatException.
											formas.add(new Integer(Integer.parseInt(mov.getCodigoForma())));
											formas.add(mov.getValor());
											InfoRecebimento infoRec = mov.getInfoRecebimento();
											if (infoRec instanceof Cheque) {
												// Cheque status: NAO_DEPOSITADO or PENDENTE gives
												// CHEQUE_OK, REEMBOLSADO gives JA_REEMBOLSADO, and
												// any other status gives CHEQUE_BORDERADO.
												if (mov.getStatus().equals("NAO_DEPOSITADO") 
											     || mov.getStatus().equals("PENDENTE")) {	
													formas.add(new Integer(CHEQUE_OK));
												} else if (mov.getStatus().equals("REEMBOLSADO")) { 
													formas.add(new Integer(JA_REEMBOLSADO));											
												} else {
													formas.add(new Integer(CHEQUE_BORDERADO));
												}
												formas.add(((Cheque)infoRec).getNumeroCheque());
											} else if (infoRec instanceof Dinheiro) {
												//Dinheiro cancelado e informado como outra forma
												if (!mov.getStatus().equals("CANCELADO")) {
													// Dinheiro is DINHEIRO_OK unless its movement is
													// CANCELADO, in which case it is reported as
													// OUTRA_FORMA. Receipts that are neither Cheque nor
													// Dinheiro always get OUTRA_FORMA.
													formas.add(new Integer(DINHEIRO_OK));
												} else {
													formas.add(new Integer(OUTRA_FORMA));
												}
											} else {
												formas.add(new Integer(OUTRA_FORMA));
											}	
											
											// The movement's transaction key yields the NSU of the
											// payment event, which is used to find the matching
											// ItemPagamento among the transaction's events.
											String nsu = UtilTesouraria.getNSUEventoTransacaoEmChaveDadosRec(mov.getChaveTransacaoOO());
											try
											{
												// An event that is not an ItemPagamento, or is
												// already in the set, is skipped silently; the row
												// is still added.
												ItemPagamento itemPagto = (ItemPagamento)eventosTransacao.busca(new ChaveString(nsu));
												recebimentos.inclui(itemPagto);											
											} catch(ClassCastException ex)
											{
											} catch (ExcecaoObjetoJaExistente e)
											{
											} 
											resposta.add(formas);
										}
									
									}
									// The cache file is written only when a matching transaction
									// was found, whether or not it had movements.
									this.writeArquivoCacheChaveTransacao(transacao, mensagem.getOrdemDevolucao());
								}
							}
						}
					}catch(ExcecaoObjetoInexistente e) {
						// Each handler prints the stack trace and tries a rollback, ignoring any
						// failure of the rollback itself. ExcecaoLocal is wrapped in
						// ExcecaoErroCAD; the others are rethrown as they are.
						e.printStackTrace();
						try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
						throw e;
					}
					catch(ExcecaoErroCAD e){
						e.printStackTrace();
						try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
						throw e;
					}
					catch(ExcecaoLocal e){
						e.printStackTrace();
						try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
						throw new ExcecaoErroCAD(e);
					}
								
				} else if (situacaoReembolso == ResponseConsultaReembolso.ERRO_CONEXAO) {
					// The error situations are tested only after the available one, in this order:
					// connection error, unavailable balance, anything else.
					throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
				} else if (situacaoReembolso == ResponseConsultaReembolso.SALDO_INDISPONIVEL) {
					throw new ExcecaoErroLeitura(CODIGO_ERRO_LEITURA);
				} else {
					throw new ExcecaoObjetoInexistente();
				}
			}
		} catch (InvalidIdProcessException e) {
			// Process-listener failures are only printed, so the method still returns a reply with
			// whatever had been gathered by then.
			e.printStackTrace();
		} catch (ProcessInExecutionException e) {
			e.printStackTrace();
		} catch (EventNotFoudException e) {
			e.printStackTrace();
		} catch (InvalidListenersException e) {
			e.printStackTrace();
		} catch (ProcessExecutionException e) {
			e.printStackTrace();
		} catch (InvalidEventListException e) {
			e.printStackTrace();
		}
			
			// Prints every row to standard output as bracketed values, one row per line.
			for(int i=0; i < resposta.size(); i++) {
				Vector v = (Vector)resposta.get(i);
				System.out.println("");
				for(int j=0; j < v.size(); j++) {
					System.out.print("[" + v.get(j) + "] ");
				}
				System.out.println("");
			}
			
		// The reply carries the rows and the matching payment items; the balance is set
		// separately.
		MensagemRespostaReembolso msgResposta = new MensagemRespostaReembolso(resposta, recebimentos);
		msgResposta.setSaldo(saldo);
		
		CSIDebug.println("SpManutencaoDados::buscaStatusReembolso - FIM");
		
		return msgResposta;
	}
	
	/**
	 * Returns the transaction's event set only when it is a sale or a payment whose coupon equals
	 * numeroCupom; otherwise it returns null. Integer.parseInt throws NumberFormatException for a
	 * null or non-numeric numeroCupom, and nothing here catches it.
	 */
	private ConjuntoEventoTransacao getConjuntoEventosTransacao(Transacao transacao, String numeroCupom) {
		ConjuntoEventoTransacao conjEventos = null;
		CSIDebug.println("SpManutencaoSados::getConjuntoEventosTransacao - numeroCupom: " + numeroCupom);
		if (transacao instanceof TransacaoVenda) {
			TransacaoVenda transacaoVenda = (TransacaoVenda)transacao; 
			CSIDebug.println("SpManutencaoSados::getConjuntoEventosTransacao - transacaoVenda.getNumeroCupom(): " + transacaoVenda.getNumeroCupom());
			if (transacaoVenda.getNumeroCupom() == Integer.parseInt(numeroCupom)) {
				conjEventos = transacaoVenda.getConjuntoEventoTransacoes();
			}
		} else if (transacao instanceof TransacaoPagamento) {
			TransacaoPagamento transacaoPgto = (TransacaoPagamento)transacao;
			CSIDebug.println("SpManutencaoSados::getConjuntoEventosTransacao - transacaoPgto.getNumeroCupom(): " + transacaoPgto.getNumeroCupom());
			if (transacaoPgto.getNumeroCupom() == Integer.parseInt(numeroCupom)) {
				conjEventos = transacaoPgto.getConjuntoEventoTransacoes();
			}
		} 
		return conjEventos;
	}
	
	//Grava somente a chave primaria da transacao
	private void writeArquivoCacheChaveTransacao(Transacao transacao, String ordemDevolucao) {			
		// Serializes only the transaction key with ObjectOutputStream into the report directory
		// taken from ConfSpServers. The file name is ordemDevolucao plus ".dat" and must have no
		// directory part. For "a/b", File.getName returns "b.dat", the comparison fails and
		// FileNotFoundException is thrown and caught, so nothing is written. All IOExceptions,
		// including one for a key that cannot be serialized, are printed and never reach the
		// caller. A null ordemDevolucao becomes "null.dat" through string concatenation.
		try {
			String nomeArquivo = ordemDevolucao + ".dat";
			if (!nomeArquivo.equals(new File(nomeArquivo).getName())) {
				throw new FileNotFoundException(nomeArquivo);
			}
			FileOutputStream file = new FileOutputStream(((ConfSpServers)this.getConfiguracao()).getDiretorioReport() + File.separator +  nomeArquivo);
			ObjectOutputStream out = new ObjectOutputStream(file);							
			out.writeObject(transacao.getChave());
			file.close();
			out.close();				
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Message code for the ExcecaoErroLeitura raised by the coupon and refund queries. It is
	 * non-final and shared in the same way as CODIGO_ERRO_CONEXAO.
	 */
	private static String CODIGO_ERRO_LEITURA = "";
	
	/**
	 * Refund check that builds the rows from the matching transaction's own payment events instead
	 * of treasury movements. The query, validation, database transaction and exception handling
	 * are the same as in buscaStatusReembolso. The transaction is picked with
	 * getConjuntoEventosTransacao, and for every ItemPagamento the status is derived from the
	 * receipt's borderô number. The reply always carries an empty payment set.
	 */
	public MensagemRespostaReembolso buscaStatusReembolso_BKP(MensagemReembolso mensagem)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoErroConexao, ExcecaoErroLeitura {
		
		CSIBigDecimal saldo = CSIBigDecimal.getZero(); 
		Vector resposta = new Vector();
		TLog cadastroTransacoes = null;
		CADBancoTransacoes bd = null;
		Collection transacoes = null;
		ConjuntoEventoTransacao eventos = null;
		
		try {
			CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
					"Criando evento");
			CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
					"Criando evento---->EV_CONSULTA_REEMBOLSO");
			EventConsultaReembolso eventoConsulta =
				new EventConsultaReembolso("EV_CONSULTA_REEMBOLSO");
			eventoConsulta.setMsg(mensagem);
			ResponseConsultaReembolso respConsulta = null;
			CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
					"Criando evento");
			respConsulta =
				(ResponseConsultaReembolso) ProcessListenerController
					.getMyInstance()
					.notifyProcessEvent(
					eventoConsulta);

			if (respConsulta != null) {
				int situacaoReembolso = respConsulta.getSituacaoReembolso();
					
				if (situacaoReembolso == ResponseConsultaReembolso.SALDO_DISPONIVEL) {
					saldo = respConsulta.getQtdReembolsoSAP();
					CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
					"Criando evento saldo vindo do SAP ----->"+saldo);
					try {
						bd = this.getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(respConsulta.getCodigoLoja());
					} catch (ExcecaoCADFatal e) {
						e.printStackTrace();
						throw new ExcecaoErroCAD(e);
					}
					
					try{
						bd.beginTransaction(6);
					
						if (respConsulta == null || 
						    respConsulta.getCodigoLoja() == null || 
							respConsulta.getData() == null ||
							respConsulta.getNumeroComponente() == null){
								throw new ExcecaoObjetoInexistente();
						}else {
							cadastroTransacoes = this.getConcentradorCadastros().getCadastroTransacoesPorLoja(respConsulta.getCodigoLoja());
				
							CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
							"Loja ----->"+respConsulta.getCodigoLoja());
							CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
							"Data ----->"+respConsulta.getData().dataToString());
							CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
							"NUmeroComponente ----->"+respConsulta.getNumeroComponente());
						
							transacoes = cadastroTransacoes.buscaTransacoesPorData(
											respConsulta.getCodigoLoja(),
											respConsulta.getData(),
											respConsulta.getNumeroComponente());
							CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
							"transacoes ="+transacoes);
							
							bd.commitTransaction();
							if (transacoes == null) {
								throw new ExcecaoObjetoInexistente();
							} else {
								
								Transacao transacao = null;
								Iterator itTrans = transacoes.iterator();
								
								while (itTrans.hasNext()){
									transacao =(Transacao)itTrans.next();
									CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
										"TRANSACAO=" + transacao.getChaveString());
									// eventos stays null until a transaction's coupon matches, so
									// the loop stops at the first match and transacao keeps that
									// transaction.
									eventos = getConjuntoEventosTransacao(transacao, respConsulta.getNumeroCupom());
									CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
										"eventos=" + eventos);
									if (eventos != null) {
										break;
									}
								}
								
								//sem transacao com o cupom informado nao ha o que processar
								if (eventos != null) {
									Enumeration enumerationEventos = eventos.elementos();
									ItemPagamento itemPagamento = null;
									EventoTransacao eventoTrans = null;
									int forma = 0;
									CSIBigDecimal valorVenda = null;
									// status starts at 3 and is shared by all rows. Each branch
									// sets it before appending it.
									int status = 3;
									CSIBigDecimal total = CSIBigDecimal.getZero();
									while (enumerationEventos.hasMoreElements()) {
										eventoTrans = (EventoTransacao) enumerationEventos.nextElement();
										CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
											"eventoTrans=" + eventoTrans);
										if (eventoTrans instanceof ItemPagamento) {
											Recebimento recebimento = ((ItemPagamento) eventoTrans).getRecebimento();
											CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
												"recebimento=" + recebimento);
											// Each RecebimentoAVista gives one row: form, gross
											// value, status, plus the cheque number for form 2.
											if (recebimento instanceof RecebimentoAVista) {
												Vector formas = new Vector();
												RecebimentoAVista recebimentoAVista = (RecebimentoAVista) recebimento;
												forma = ((ChaveInteira) recebimentoAVista.getFormaRecebimentoAssociada()).getValor();
												CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - " +
													"formaAVista=" + forma);
												valorVenda = recebimentoAVista.getValorBrutoMoedaUtilizada();
												formas.add(new Integer(forma));
												formas.add(valorVenda);
												// Form 1: borderô number 0 gives status 0 and -1
												// gives 4. Any other number appends no status, which
												// leaves a two-element row.
												if (forma == 1) {
													DadosRecebimento dados = recebimentoAVista.getRecebimento();
													long bor = dados.getNumeroBordero();
													if (bor == 0L) {
														status = 0;
														formas.add(new Integer(status));
													} else if (bor == -1L) {
														status = 4;
														formas.add(new Integer(status));
													}
												} else if (forma == 2) {
													// Form 2: 0 gives 1, -1 gives 4 and anything else
													// gives 2, followed by the cheque number from the
													// DadoRecebimentoCheque. Every other form gets
													// status 3.
													DadosRecebimento dados = recebimentoAVista.getRecebimento();
													DadoRecebimentoCheque dadosRec = (DadoRecebimentoCheque) dados.getDado();
													long bor = dados.getNumeroBordero();
													if (bor == 0L) {
														status = 1;
														formas.add(new Integer(status));
													} else if (bor == -1L) {
														status = 4;
														formas.add(new Integer(status));
													} else {
														status = 2;
														formas.add(new Integer(status));
													}
													formas.add(dadosRec.getNumCheque().getValor());
												} else {
													status = 3;
													formas.add(new Integer(status));
												}
												CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso -AV ->" + formas.size());
												resposta.add(formas);
											} else if (recebimento instanceof RecebimentoAPrazo) {
												RecebimentoAPrazo recebimentoAPrazo = (RecebimentoAPrazo) recebimento;
												// A RecebimentoAPrazo may have an entrada, which
												// becomes its own row under the same borderô rules,
												// with form 7 handled like form 2. For forms 1, 2 or
												// 7 with null data nothing is appended, and the
												// isEmpty test drops the row.
												RecebimentoAVista entrada = recebimentoAPrazo.getEntrada();
												if (entrada != null) {
													Vector formas = new Vector();
													CSIDebug.println("Tenho Entrada");
													forma = ((ChaveInteira) entrada.getFormaRecebimentoAssociada()).getValor();
													CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso ->Forma_Entrada=" + forma);
													valorVenda = entrada.getValorBrutoMoedaUtilizada();
													CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso ->valor=" + valorVenda);
													if (forma == 1) {
														DadosRecebimento dados = entrada.getRecebimento();
														if (dados != null) {
															formas.add(new Integer(forma));
															formas.add(valorVenda);
															long bor = dados.getNumeroBordero();
															if (bor == 0L) {
																status = 0;
																formas.add(new Integer(status));
															} else if (bor == -1L) {
																status = 4;
																formas.add(new Integer(status));
															}
														}
													} else if (forma == 2) {
														DadosRecebimento dados = entrada.getRecebimento();
														if (dados != null) {
															formas.add(new Integer(forma));
															formas.add(valorVenda);
															long bor = dados.getNumeroBordero();
															RecebimentoCheque recCheque = (RecebimentoCheque) dados;
															if (bor == 0L) {
																status = 1;
																formas.add(new Integer(status));
															} else if (bor == -1L) {
																status = 4;
																formas.add(new Integer(status));
															} else {
																status = 2;
																formas.add(new Integer(status));
															}
															formas.add(recCheque.getNumCheque());
														}
													} else if (forma == 7) {
														DadosRecebimento dados = entrada.getRecebimento();
														if (dados != null) {
															formas.add(new Integer(forma));
															formas.add(valorVenda);
															long bor = dados.getNumeroBordero();
															RecebimentoCheque recCheque = (RecebimentoCheque) dados;
															if (bor == 0L) {
																status = 1;
																formas.add(new Integer(status));
															} else if (bor == -1L) {
																status = 4;
																formas.add(new Integer(status));
															} else {
																status = 2;
																formas.add(new Integer(status));
															}
															formas.add(recCheque.getNumCheque());
														}
													} else {
														formas.add(new Integer(forma));
														formas.add(valorVenda);
														status = 3;
														formas.add(new Integer(status));
													}
													if (!formas.isEmpty()) {
														CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso -AP_ENTRADA ->" + formas.size());
														resposta.add(formas);
													}
												}
												// The installments are listed next. Forms 2 and 7
												// give one row per RecebimentoCheque, and form 1 one
												// row per RecebimentoDinheiro. Any other form gives
												// a single row with the receipt's gross value and
												// status 3. total sums these values and is only
												// logged.
												forma = ((ChaveInteira) recebimentoAPrazo.getFormaRecebimentoAssociada()).getValor();
												CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso ->Forma_APrazo=" + forma);
												valorVenda = recebimentoAPrazo.getValorBrutoMoedaUtilizada();
												if (forma == 2) {
													CSIDebug.println("Forma Cheque");
													Enumeration enumerationRecebimentos = recebimentoAPrazo.getRecebimentos().elementos();
													while (enumerationRecebimentos.hasMoreElements()) {
														RecebimentoCheque rec = (RecebimentoCheque) enumerationRecebimentos.nextElement();
														Vector formas = new Vector();
														formas.add(new Integer(forma));
														formas.add(rec.getValor());
														long bor = rec.getNumeroBordero();
														if (bor == 0L) {
															status = 1;
															formas.add(new Integer(status));
														} else if (bor == -1L) {
															status = 4;
															formas.add(new Integer(status));
														} else {
															status = 2;
															formas.add(new Integer(status));
														}
														formas.add(rec.getNumCheque());
														total = total.add(rec.getValor());
														CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso -AP_CHEQUE ->" + formas.size());
														resposta.add(formas);
													}
												} else if (forma == 7) {
													CSIDebug.println("Forma Cheque Pre");
													Enumeration enumerationRecebimentos = recebimentoAPrazo.getRecebimentos().elementos();
													while (enumerationRecebimentos.hasMoreElements()) {
														RecebimentoCheque rec = (RecebimentoCheque) enumerationRecebimentos.nextElement();
														Vector formas = new Vector();
														formas.add(new Integer(forma));
														formas.add(rec.getValor());
														long bor = rec.getNumeroBordero();
														if (bor == 0L) {
															status = 1;
															formas.add(new Integer(status));
														} else if (bor == -1L) {
															status = 4;
															formas.add(new Integer(status));
														} else {
															status = 2;
															formas.add(new Integer(status));
														}
														formas.add(rec.getNumCheque());
														total = total.add(rec.getValor());
														CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso -AP_PRE ->" + formas.size());
														resposta.add(formas);
													}
												} else if (forma == 1) {
													Enumeration enumerationRecebimentos = recebimentoAPrazo.getRecebimentos().elementos();
													while (enumerationRecebimentos.hasMoreElements()) {
														RecebimentoDinheiro rec = (RecebimentoDinheiro) enumerationRecebimentos.nextElement();
														Vector formas = new Vector();
														formas.add(new Integer(forma));
														formas.add(rec.getValor());
														long bor = rec.getNumeroBordero();
														if (bor == 0L) {
															status = 0;
															formas.add(new Integer(status));
														} else if (bor == -1L) {
															status = 4;
															formas.add(new Integer(status));
														}
														total = total.add(rec.getValor());
														CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso -AP_DIN ->" + formas.size());
														resposta.add(formas);
													}
												} else {
													Vector formas = new Vector();
													formas.add(new Integer(forma));
													formas.add(valorVenda);
													status = 3;
													formas.add(new Integer(status));
													total = total.add(valorVenda);
													CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso -AP_GEN ->" + formas.size());
													resposta.add(formas);
												}
												CSIDebug.println("SpManutencaoDados::buscaSaldoReembolso - statusAPrazo=" + status);
											}
										}
									}
									CSIDebug.println("O total das vendas \u00e9------>" + total);
									// Written once for the found transaction, after all its events
									// have been processed.
									this.writeArquivoCacheChaveTransacao(transacao, mensagem.getOrdemDevolucao());
									CSIDebug.println("Escreveu o arquivo da cache");
								}
							}
						}
					}catch(ExcecaoObjetoInexistente e) {
						e.printStackTrace();
						try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
						throw e;
					}
					catch(ExcecaoErroCAD e){
						e.printStackTrace();
						try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
						throw e;
					}
					catch(ExcecaoLocal e){
						e.printStackTrace();
						try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
						throw new ExcecaoErroCAD(e);
					}
								
				} else if (situacaoReembolso == ResponseConsultaReembolso.ERRO_CONEXAO) {
					throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
				} else if (situacaoReembolso == ResponseConsultaReembolso.SALDO_INDISPONIVEL) {
					throw new ExcecaoErroLeitura(CODIGO_ERRO_LEITURA);
				} else {
					throw new ExcecaoObjetoInexistente();
				}
			}
		} catch (InvalidIdProcessException e) {
			e.printStackTrace();
		} catch (ProcessInExecutionException e) {
			e.printStackTrace();
		} catch (EventNotFoudException e) {
			e.printStackTrace();
		} catch (InvalidListenersException e) {
			e.printStackTrace();
		} catch (ProcessExecutionException e) {
			e.printStackTrace();
		} catch (InvalidEventListException e) {
			e.printStackTrace();
		}
		
			for(int i=0; i < resposta.size(); i++) {
				Vector v = (Vector)resposta.get(i);
				System.out.println("");
				for(int j=0; j < v.size(); j++) {
					System.out.print("[" + v.get(j) + "] ");
				}
				System.out.println("");
			}
		
		// Unlike buscaStatusReembolso, no payment items are returned here.
		MensagemRespostaReembolso msgResposta = new MensagemRespostaReembolso(resposta, new ConjuntoEventoTransacao());
		msgResposta.setSaldo(saldo);
		
		return msgResposta;
	}
	
	/**
	 * Builds "loja;pdv;ano;mes;dia;hora;minuto;segundo;numero;" from the transaction key alone,
	 * ending with a semicolon. A key with store 12, PDV 3 and number 77 starts with "12;3;" and
	 * ends with ";77;".
	 */
	private String getChaveDadosRecebimento(DadosRecebimento dadosRec, 
											ChaveTransacao chaveTransacao,
											int codigoRecebimento, 
											String nsuEventoTransacao, 
											int codForma, 
											boolean isAVista,
											boolean isDadoNaParcela){
			
		//CHAVE=FILIAL;PDV;ANO;MES;DIA;HORA;MINUTO;SEGUNDO;NUMERO TRANSACAO;
		String chave = "";
		
		// Date and time parts are concatenated as their getters return them; this method adds no
		// padding.
		chave = chaveTransacao.getCodigoLoja() + ";"  + 
				chaveTransacao.getCodigoPdv() + ";" +
				chaveTransacao.getData().getAno() + ";" +  
				chaveTransacao.getData().getMes() + ";" +
				chaveTransacao.getData().getDia() + ";" +
				chaveTransacao.getData().getHora().getHoras() + ";" +
				chaveTransacao.getData().getHora().getMinutos() + ";" +
				chaveTransacao.getData().getHora().getSegundos() + ";" + 
				chaveTransacao.getNumero() + ";";
		
		return chave;
	}
	
	/**
	 * Same layout as getChaveDadosRecebimento. buscaStatusReembolso uses this string to look up
	 * treasury movements, so changing the layout changes which movements are found.
	 */
	private String getChaveRelacionalTransacao(ChaveTransacao chaveTransacao){
		
		String chave = "";
		
		chave = chaveTransacao.getCodigoLoja() + ";"  + 
				
				chaveTransacao.getCodigoPdv() + ";" +
				chaveTransacao.getData().getAno() + ";" +  
				chaveTransacao.getData().getMes() + ";" +
				chaveTransacao.getData().getDia() + ";" +
				chaveTransacao.getData().getHora().getHoras() + ";" +
				chaveTransacao.getData().getHora().getMinutos() + ";" +
				chaveTransacao.getData().getHora().getSegundos() + ";" + 
				chaveTransacao.getNumero() + ";";
		
		return chave;
	}

	/**
	 * Handles stock messages for a store while holding the monitor of that store's serial-number
	 * database object. CONSULTA asks the stock process: DISPONIVEL or INDEFINIDO_ESN give true,
	 * INDISPONIVEL gives false, and ERRO_CONEXAO or any other situation raises an exception; the
	 * response's price is copied. CANCELAMENTO returns a reserved quantity to stock inside a
	 * transaction. Any other message type does neither and returns false with a zero price.
	 */
	public MensagemRespostaEstoque buscaStatusEstoque(MensagemEstoque msgEstoque)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoErroConexao, ExcecaoErroLeitura {
		
		CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - INICIO");
		
		CADBancoProdutoSerialNumber bd = null;
		Estoque estoque = null;
		boolean status = false;
		CSIBigDecimal qtdDispAtual = CSIBigDecimal.getZero(); 
		CSIBigDecimal qtdDispRese = CSIBigDecimal.getZero(); 
		CSIBigDecimal precoProduto = CSIBigDecimal.getZero();
		
		try {
			bd =
									this.getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(msgEstoque.getLoja());
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}

		// Synchronizing on the database object makes callers in this JVM that receive the same
		// object run one at a time. If the concentrator returns one instance per store, that
		// includes buscaStatusSerialNumber for the same store.
		synchronized (bd){
			if(msgEstoque.getTipoMensagem().equals("CONSULTA")){
				try {
					CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - Criando evento");
					EventConsultaEstoque eventoConsulta =
						new EventConsultaEstoque("EV_CONSULTA_ESTOQUE");
					eventoConsulta.setConcCadastros(this.getConcentradorCadastros());
					eventoConsulta.setMsg(msgEstoque);
					ResponseProcessoConsultaEstoque respConsulta = null;
					CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - Criando evento");
					respConsulta =
						(ResponseProcessoConsultaEstoque) ProcessListenerController
							.getMyInstance()
							.notifyProcessEvent(
							eventoConsulta);
		
					if (respConsulta != null) {
					    CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - respConsulta != null");
					    // An exception captured by the process is rethrown here as it is, before
					    // the situation is read.
					    if (respConsulta.getExcecaoOcorrida() != null) {
					        CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - Levantando => " + respConsulta.getExcecaoOcorrida());
					        throw respConsulta.getExcecaoOcorrida();
					    }
					    CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - respConsulta.getExcecaoOcorrida = null");
						int situacaoEstoque = respConsulta.getSituacaoEstoque();
						precoProduto  = respConsulta.getPrecoProdutoSAP();
						CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - precoProduto = " + precoProduto.toString());
							
						if (situacaoEstoque == ResponseProcessoConsultaEstoque.ESTOQUE_DISPONIVEL ||
							situacaoEstoque == ResponseProcessoConsultaEstoque.ESTOQUE_INDEFINIDO_ESN) {
							status = true;
										
						} else if (situacaoEstoque
							== ResponseProcessoConsultaEstoque.ESTOQUE_INDISPONIVEL) {
									
							status = false;
										
						} else if (situacaoEstoque
							== ResponseProcessoConsultaEstoque.ERRO_CONEXAO) {
										
							throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
										
						} else {
							throw new ExcecaoObjetoInexistente();
						}
					}
				} catch (InvalidIdProcessException e) {
					e.printStackTrace();
				} catch (ProcessInExecutionException e) {
					e.printStackTrace();
				} catch (EventNotFoudException e) {
					e.printStackTrace();
				} catch (InvalidListenersException e) {
					e.printStackTrace();
				} catch (ProcessExecutionException e) {
					e.printStackTrace();
				} catch (InvalidEventListException e) {
					e.printStackTrace();
				}
				
			}else if(msgEstoque.getTipoMensagem().equals("CANCELAMENTO")){
				
				try {
					// Write transaction (option 7) on the serial-number database, while the stock
					// itself is read and updated through the store's stock cadastro.
					bd.beginTransaction(7);
					
					CadastroEstoque cadastroEstoque = this.getConcentradorCadastros().getCadastroEstoquePorLoja(msgEstoque.getLoja());
					estoque = cadastroEstoque.buscaEstoque(msgEstoque.getLoja(),
																	 msgEstoque.getCodigoProduto());
					
					CSIBigDecimal qtdDisp = estoque.getQuantidadeEstoque();
					CSIBigDecimal qtdRese = estoque.getQuantidadeReservado();
					
					// Moves the message quantity from reserved back to available. With 10 in
					// stock, 3 reserved and a quantity of 2, stock becomes 12 and reserved becomes
					// 1.
					qtdDispAtual = qtdDisp.add(msgEstoque.getQtdDisponivel());
					qtdDispRese = qtdRese.subtract(msgEstoque.getQtdDisponivel());
					estoque.setQuantidadeEstoque(qtdDispAtual);
					estoque.setQuantidadeReservado(qtdDispRese);
					cadastroEstoque.atualiza(estoque);
					
					CSIDebug.println("Cancelando a venda");
					CSIDebug.println("Quantidade Disponivel = " + qtdDispAtual);
					CSIDebug.println("Quantidade Reservado  = " + qtdDispRese);
					
					
					bd.commitTransaction();
					// status becomes true only after a successful commit. Any failure rolls back
					// and rethrows.
					status = true;
				} catch(ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					try{  bd.rollbackTransaction(); } catch(Exception f ){ }
					throw e;
				}
				catch(ExcecaoErroCAD e){
					e.printStackTrace();
					try{  bd.rollbackTransaction(); } catch(Exception f ){ }
					throw e;
				}
				catch(ExcecaoLocal e){
					e.printStackTrace();
					try{  bd.rollbackTransaction(); } catch(Exception f ){ }
					throw new ExcecaoErroCAD(e);
				}
			}
		}
		CSIDebug.println("SpManutencaoDados::buscaStatusEstoque - FIM");
		MensagemRespostaEstoque retorno = new  MensagemRespostaEstoque(status);
		retorno.setPrecoProduto(precoProduto);
		
		return retorno;
	}
	
	/**
	 * Handles serial-number messages under the same per-store database monitor. CONSULTA asks the
	 * ESN process: available gives status 0 and unavailable gives 2, a connection error or unknown
	 * situation raises an exception, and the response's price and serial are copied. CANCELAMENTO
	 * reads the product's serial record and, if its status is 1, sets it to 0 inside a write
	 * transaction. The returned status is the value read before the update, so a record at 1
	 * returns 1 even though 0 is stored.
	 */
	public MensagemRespostaSerialNumber buscaStatusSerialNumber(MensagemSerialNumber msg)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoErroConexao, ExcecaoErroLeitura {
		
		CADBancoProdutoSerialNumber bd = null;
		ProdutoSerialNumber prod = null;
		
		byte status = 0;
		CSIBigDecimal precoProduto = CSIBigDecimal.getZero();
		
		try {
			
			bd = this.getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(msg.getcodigoLoja());
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		
		String numSerialSap = "";
		synchronized (bd){
			
			if(msg.getTipoMensagem().equals("CONSULTA")){
				try {
					CSIDebug.println("SpManutencaoDados::buscaStatusSerialNumber - Criando evento");
					EventConsultaESN eventoConsulta = new EventConsultaESN("EV_CONSULTA_ESN");
					
					eventoConsulta.setConcCadastros(this.getConcentradorCadastros());
					eventoConsulta.setMsg(msg);
					ResponseProcessoConsultaESN respConsulta = null;
					
					CSIDebug.println("SpManutencaoDados::buscaStatusSerialNumber - Criando evento");
					// Same cast and response handling as the stock query: a captured exception is
					// rethrown before the situation is read.
					respConsulta = (ResponseProcessoConsultaESN) ProcessListenerController.getMyInstance().notifyProcessEvent(eventoConsulta);
					
					if (respConsulta != null) {
												
						if (respConsulta.getExcecaoOcorrida() != null) {
					        throw respConsulta.getExcecaoOcorrida();
					    }
										
						int situacaoESN = respConsulta.getSituacaoESN();
						precoProduto = respConsulta.getPrecoProdutoSAP();
						numSerialSap = respConsulta.getNumSerialSAP();
						
						if (situacaoESN == ResponseProcessoConsultaESN.ESN_DISPONIVEL){
							//Status Disponivel
							status = 0;
						}else if(situacaoESN == ResponseProcessoConsultaESN.ESN_INDISPONIVEL){
							//Status Indisponivel
							status = 2;
						}else if (situacaoESN == ResponseProcessoConsultaESN.ERRO_CONEXAO){
							throw new ExcecaoErroConexao(CODIGO_ERRO_CONEXAO);
						}else{
							throw new ExcecaoObjetoInexistente();
						}
					}
				} catch (InvalidIdProcessException e) {
					e.printStackTrace();
				} catch (ProcessInExecutionException e) {
					e.printStackTrace();
				} catch (EventNotFoudException e) {
					e.printStackTrace();
				} catch (InvalidListenersException e) {
					e.printStackTrace();
				} catch (ProcessExecutionException e) {
					e.printStackTrace();
				} catch (InvalidEventListException e) {
					e.printStackTrace();
				}
				
			}else if(msg.getTipoMensagem().equals("CANCELAMENTO")){
				try {
					CSIDebug.println("SpManutencaoDados::buscaStatusSerialNumber - CANCELAMENTO");
					bd.beginTransaction(7);
					
					CadastroProdutoSerialNumber cadastroProduto = this.getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(msg.getcodigoLoja());
					
					ChaveProdutoSerialNumber chave = new ChaveProdutoSerialNumber(msg.getCodigoProduto(),
																				  msg.getcodigoLoja(),
																				  msg.getSerialNumber());
					
					// The key combines product code, store and serial number. A missing record
					// raises ExcecaoObjetoInexistente and leads to a rollback.
					prod = cadastroProduto.busca(chave);					
					status = prod.getStatusSerialNumber();
					
					// Only status 1 is reset. Any other status is returned without writing.
					if(status == 1){
						prod.setStatusSerialNumber((byte)0);
						
						cadastroProduto.atualiza(prod);
					}
					
					bd.commitTransaction();
										
				} catch(ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
					throw e;
				}
				catch(ExcecaoErroCAD e){
					e.printStackTrace();
					try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
					throw e;
				}
				catch(ExcecaoLocal e){
					e.printStackTrace();
					try{  bd.rollbackTransaction(); } catch(Exception ex ){ }
					throw new ExcecaoErroCAD(e);
				}
					
			}else{
					// Unknown message types only log, then return the initial status and price.
					CSIDebug.println("SpManutencaoDados::buscaStatusSerialNumber - TIPO INDEFINIDO");
			}	
		}
		
		MensagemRespostaSerialNumber retorno = new MensagemRespostaSerialNumber(status);
		retorno.setNumSerialSap(numSerialSap);
		retorno.setPrecoProduto(precoProduto);
		
		return retorno;
	}
	
	/**
	 * Looks up the product by automation code and store in FabricaDALEP's product cadastro. An
	 * ExcecaoLocal from the lookup becomes ExcecaoErroCAD.
	 */
	public ProdutoTiraTeima buscaProdutoTiraTeima(String chave, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: INICIO");
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: loja -> "+loja);
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: chave -> "+chave);
		
		try 
		{
			ProdutoTiraTeima resultado = FabricaDALEP.getCadastroProduto().buscaPorCodAutomacaoTiraTeima(chave, loja);
			return resultado;
		} 
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Loads a product by automation code and store, and copies one store entry's prices, margin,
	 * situations and label types onto its Produto. With a same-mix entry manager the first store
	 * entry is taken; otherwise it is the entry whose store code equals loja. When no entry
	 * qualifies, including when the set is empty, null is returned instead of the product.
	 */
	public Produto buscaProdutoComponente(com.fensaro.info.produtos.CodAutomacao chave, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: INICIO");
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: loja -> "+loja);
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: chave -> "+chave);
		ProdutoEP resultado = FabricaDALEP.getCadastroProduto().buscaPorCodAutomacao(chave, loja);
		Produto retorno = resultado.getProduto();
	
		try 
		{	
			ConjuntoInfProdDepLoja lojas = resultado.getConjuntoInfProdDepLoja();
			InfProdDepLoja infProd = null;
			Enumeration enumerationInfProd = lojas.elementos();
			boolean mesmoMix = false;
			// Same-mix mode is detected from the entry manager's class, so it follows whatever was
			// passed to setGerenciadorEntradas.
			mesmoMix = (getGerenciadorEntradas() instanceof GerenciadorEntradasMesmoMix );
			CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: mesmoMix -> "+mesmoMix);
			while (enumerationInfProd.hasMoreElements())
			{
				infProd= (InfProdDepLoja)enumerationInfProd.nextElement();
				if (mesmoMix)
				{
					CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: eh mesmo mix, pega o primeiro elemento");
					break;
				}
				if (infProd.getCodigoLoja().equals(loja))
				{
					break;
				}
				else
				{
					// Reset on every mismatch, so after the loop infProd is non-null only if a
					// break was reached.
					infProd = null;
				}
			}
			if (infProd != null)
			{
				// The setters act on the Produto taken from the ProdutoEP, and that same object is
				// returned.
				retorno.setPrecoCusto(infProd.getPrecoCusto());
				retorno.setPrecoPadrao(infProd.getPrecoPadrao());
				retorno.setPrecoTransferencia(infProd.getPrecoTransferencia());
				retorno.setPrecoVenda(infProd.getPrecoVenda());
				retorno.setMargemTeorica(infProd.getMargemTeorica());
				retorno.setSituacaoProduto(infProd.getSituacaoProduto());
				retorno.setSituacao(infProd.getSituacao());
				retorno.setTipoEtiquetaGondola(infProd.getTipoEtiquetaGondola());
				retorno.setTipoEtiquetasProduto(infProd.getTipoEtiquetaProduto());				
				return retorno;
			}
			else
			{
				retorno = null;
				return retorno;
			}	
		} 
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Static lookup by automation code alone, returning PrecoVenda and CategoriaFiscal in that
	 * order. With an empty store code the price comes from the first per-store entry, and a
	 * missing or empty entry set raises ExcecaoObjetoInexistente. Otherwise the ProdutoEP gives
	 * that store's price, and ExcecaoLojaInvalida is reported as ExcecaoObjetoInexistente. In both
	 * cases the fiscal category is getCategoriaFiscalFrenteLoja.
	 */
	public static Object[] buscaPrecoVendaCatFiscal(com.fensaro.info.produtos.CodAutomacao chave, String loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

		CSIDebug.println("** SpManutencaoDados:: buscaPrecoVendaCatFiscal():: chave -> "+chave);		
		ProdutoEP prodEp = FabricaDALEP
				.getCadastroProduto().buscaPorCodAutomacao(chave);
		// mesmoMix is a local constant false here, so loja keeps the caller's value and the branch
		// depends only on what is passed.
		boolean mesmoMix = false;
		loja = (mesmoMix) ? "" : loja;
		CSIDebug.println("** SpManutencaoDados::buscaPrecoVendaCatFiscal():: LOJA-> "+loja);
		PrecoVenda precoVenda;
		// "".equals(loja) is false for a null loja, so null goes to prodEp.getPrecoVenda(null).
		if("".equals(loja)) {
			if (prodEp.getConjuntoInfProdDepLoja() == null ||
					prodEp.getConjuntoInfProdDepLoja().tamanho() == 0) {
				throw new ExcecaoObjetoInexistente();
			}
			Enumeration e = prodEp.getConjuntoInfProdDepLoja().elementos();
			InfProdDepLoja inf = null;
			if(e.hasMoreElements()) {
				inf = (InfProdDepLoja)e.nextElement();
			}
			precoVenda = inf.getPrecoVenda();
		} else {
			try {
			precoVenda = prodEp.getPrecoVenda(loja);
			} catch(ExcecaoLojaInvalida e) {
				throw new ExcecaoObjetoInexistente();
			}
		}
		CategoriaFiscal catFisc = prodEp.getCategoriaFiscalFrenteLoja();
		// Element 0 is the PrecoVenda and element 1 the CategoriaFiscal; both are stored as Object
		// in the array.
		Object[] resultado = {precoVenda, catFisc}; 
		CSIDebug.println("** SpManutencaoDados::buscaPrecoVendaCatFiscal():: result["+precoVenda+"-"+catFisc+"]");
		return resultado;
	}
	
	/**
	 * Same store selection and copying as buscaProdutoComponente, but the product is found by
	 * external code with no store filter. The store matters only when choosing the per-store
	 * entry.
	 */
	public Produto buscaProdutoCodExterno(java.lang.String chave, String loja) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoCodExterno():: INICIO");
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoCodExterno():: loja -> "+loja);
		CSIDebug.println("** SpManutencaoDados:: buscaProdutoCodExterno():: chave -> "+chave);
		
		
		ProdutoEP resultado = FabricaDALEP.getCadastroProduto().buscaPorCodExterno(chave);
		Produto retorno = resultado.getProduto();
			
		try 
		{
			ConjuntoInfProdDepLoja lojas = resultado.getConjuntoInfProdDepLoja();
			InfProdDepLoja infProd = null;
			Enumeration enumerationInfProd = lojas.elementos();
			boolean mesmoMix = false;
			mesmoMix = (getGerenciadorEntradas() instanceof GerenciadorEntradasMesmoMix );
			CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: mesmoMix -> "+mesmoMix);
			while (enumerationInfProd.hasMoreElements())
			{
				infProd= (InfProdDepLoja)enumerationInfProd.nextElement();
				if (mesmoMix)
				{
					CSIDebug.println("** SpManutencaoDados:: buscaProdutoComponene():: eh mesmo mix, pega o primeiro elemento");
					break;
				}
				if (infProd.getCodigoLoja().equals(loja))
				{
					break;
				}
				else
				{
					infProd = null;
				}
			}
			if (infProd != null)
			{
				retorno.setPrecoCusto(infProd.getPrecoCusto());
				retorno.setPrecoPadrao(infProd.getPrecoPadrao());
				retorno.setPrecoTransferencia(infProd.getPrecoTransferencia());
				retorno.setPrecoVenda(infProd.getPrecoVenda());
				retorno.setMargemTeorica(infProd.getMargemTeorica());
				retorno.setSituacaoProduto(infProd.getSituacaoProduto());
				retorno.setSituacao(infProd.getSituacao());
				retorno.setTipoEtiquetaGondola(infProd.getTipoEtiquetaGondola());
				retorno.setTipoEtiquetasProduto(infProd.getTipoEtiquetaProduto());
				return retorno;
			}
			else
			{
				retorno = null;
				return retorno;
			}	
		} 
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		
	}

	/**
	 * Runs the static price and fiscal-category lookup once with an empty store code, which takes
	 * the first-entry branch, and prints any exception.
	 */
	public static void main(String[] args) {
		try {
			SpManutencaoDados.buscaPrecoVendaCatFiscal(new CodAutomacao("123456"),"");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
