/*
 * Answers immediate request messages about exchange customers. It looks up a customer by CPF/CNPJ
 * or by RG plus a date, lists a customer's exchange vouchers, counts or details exchanges in a
 * date range, finds coupon-emission transactions and checks for pending exchanges. The constructor
 * registers each handled message class with the base handler and obtains two repositories from
 * FabricaDALEP, keeping any failure instead of throwing. trataMensagem dispatches on the runtime
 * type of the message, calls the matching repository query and wraps the result in a response
 * message. Failures become an InformeExcecao carried by an error response, or, when a repository
 * could not be built, the stored initialization exception.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaQtdTrocasClientePeriodo;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoEmissaoCupom;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasCliente;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasClienteExtensivel;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasClientePeriodo;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasPendentes;
import com.fensaro.info.mensagens.transacoes.MensagemConsultaCliente;
import com.fensaro.info.mensagens.transacoes.MensagemConsultaClienteExtensivel;
import com.fensaro.info.mensagens.transacoes.MensagemConsultaClienteTrocaExtensivel;
import com.fensaro.info.mensagens.transacoes.MensagemInclusaoCliente;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacaoEmissaoCupom;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTrocasPendentes;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaCliente;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteDetalhado;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaClienteTrocaExtensivel;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioClienteTroca;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioClienteTrocaExtensivel;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.ArrayList;
import java.util.List;

public class TratadorMensagensManutencaoCliente extends TratadorDeMensagensImediatas {
	/**
	 * Holds the exception raised while obtaining a repository in the constructor, so later
	 * requests can report why a repository is null. Both constructor catches write this field, so
	 * it keeps the last failure caught.
	 */
	private Exception excecaoInicRepClienteTroca;
	/**
	 * Repository behind every branch except the extensible exchange-customer query. It is null
	 * when the factory call failed or returned null.
	 */
	private IntRepositorioClienteTroca repClienteTroca;
	/**
	 * Used only by the MensagemConsultaClienteTrocaExtensivel branch. It is null when its factory
	 * call failed or returned null.
	 */
	private IntRepositorioClienteTrocaExtensivel repClienteTrocaExtensivel;

	/**
	 * Lazily filled caches of the handled message classes, shared by all instances. The first
	 * constructor call loads each class by name, and later constructions reuse the stored Class
	 * objects.
	 */
	static Class classeMensagemConsultaClienteExtensivel;
	static Class classeMensagemConsultaCliente;
	static Class classeMensagemInclusaoCliente;
	static Class classeMensagemBuscaTransacaoEmissaoCupom;
	static Class classeMensagemBuscaTrocasCliente;
	static Class classeMensagemBuscaTrocasClienteExtensivel;
	static Class classeMensagemBuscaQtdTrocasClientePeriodo;
	static Class classeMensagemBuscaTrocasClientePeriodo;
	static Class classeMensagemBuscaTrocasPendentes;
	static Class classeMensagemConsultaClienteTrocaExtensivel;
	/**
	 * Construtor. Reponsavel por associar tipos de mensagem para o Tratador.
	 * 
	 */
	public TratadorMensagensManutencaoCliente() throws ExcecaoTipoMensagemInvalido {
		
		// Each line passes the cached class if it is set, or else loads the class by its fully
		// qualified name and stores it in the static field within the same expression. A missing
		// class surfaces as NoClassDefFoundError from carregaClasse. An
		// ExcecaoTipoMensagemInvalido from incluiTipoDeMensagem propagates out of the constructor.
		this.incluiTipoDeMensagem( classeMensagemConsultaClienteExtensivel != null ? classeMensagemConsultaClienteExtensivel : ( classeMensagemConsultaClienteExtensivel = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemConsultaClienteExtensivel" ) ) );
		this.incluiTipoDeMensagem( classeMensagemConsultaCliente != null ? classeMensagemConsultaCliente : ( classeMensagemConsultaCliente = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemConsultaCliente" ) ) );
		this.incluiTipoDeMensagem( classeMensagemInclusaoCliente != null ? classeMensagemInclusaoCliente : ( classeMensagemInclusaoCliente = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemInclusaoCliente" ) ) );
		this.incluiTipoDeMensagem( classeMensagemBuscaTransacaoEmissaoCupom != null ? classeMensagemBuscaTransacaoEmissaoCupom : ( classeMensagemBuscaTransacaoEmissaoCupom = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacaoEmissaoCupom" ) ) );
		this.incluiTipoDeMensagem( classeMensagemBuscaTrocasCliente != null ? classeMensagemBuscaTrocasCliente : ( classeMensagemBuscaTrocasCliente = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasCliente" ) ) );
		this.incluiTipoDeMensagem( classeMensagemBuscaTrocasClienteExtensivel != null ? classeMensagemBuscaTrocasClienteExtensivel : ( classeMensagemBuscaTrocasClienteExtensivel = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasClienteExtensivel" ) ) );
		this.incluiTipoDeMensagem( classeMensagemBuscaQtdTrocasClientePeriodo != null ? classeMensagemBuscaQtdTrocasClientePeriodo : ( classeMensagemBuscaQtdTrocasClientePeriodo = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemBuscaQtdTrocasClientePeriodo" ) ) );
		this.incluiTipoDeMensagem( classeMensagemBuscaTrocasClientePeriodo != null ? classeMensagemBuscaTrocasClientePeriodo : ( classeMensagemBuscaTrocasClientePeriodo = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasClientePeriodo" ) ) );
		this.incluiTipoDeMensagem( classeMensagemBuscaTrocasPendentes != null ? classeMensagemBuscaTrocasPendentes : ( classeMensagemBuscaTrocasPendentes = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasPendentes" ) ) );
		this.incluiTipoDeMensagem( classeMensagemConsultaClienteTrocaExtensivel != null ? classeMensagemConsultaClienteTrocaExtensivel : ( classeMensagemConsultaClienteTrocaExtensivel = carregaClasse( "com.fensaro.info.mensagens.transacoes.MensagemConsultaClienteTrocaExtensivel" ) ) );
		// Repository failures are caught rather than propagated, so the handler is still
		// constructed and registered. Requests that need the missing repository then get an error
		// response built from excecaoInicRepClienteTroca.
		try {
			this.repClienteTroca = FabricaDALEP.getCadastroClienteTroca();
		} catch( Exception e ) {
			excecaoInicRepClienteTroca = e;
		}
		try {
			this.repClienteTrocaExtensivel = FabricaDALEP.getCadastroClienteTrocaExtensivel();
		} catch( Exception e ) {
			excecaoInicRepClienteTroca = e;
		}
	}

	/**
	 * Funcao responsavel por tratar as mensagens recebidas.
	 * 
	 * @param msg mensagem recebida
	 */
	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		// Dispatch uses instanceof in a fixed order, so a message matching more than one listed
		// type is handled by the first matching branch. MensagemInclusaoCliente and any unmatched
		// type fall through to the final return of null.
		CSIDebug.println( "TratadorMensagensManutencaoCliente :: Chegou aqui" );
		 
		if ( msg instanceof MensagemConsultaCliente ) {
			MensagemRespostaConsultaCliente msgResposta = null;
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemConsultaCliente msgEntrada = ( MensagemConsultaCliente )msg;
					DadosClienteTroca dadosClienteTroca = null;
					// Queries by CPF/CNPJ when it is present, and otherwise by RG and date. A null
					// result is turned into ExcecaoObjetoInexistente, so "not found" reaches the
					// client as an error response rather than as a null.
					if ( msgEntrada.getCpfCnpj() != null ) {
						dadosClienteTroca = repClienteTroca.consultarClientePorCpfCnpj( msgEntrada.getCpfCnpj() );
					} else {
						dadosClienteTroca = repClienteTroca.consultarClientePorRgNasc( msgEntrada.getRg(), msgEntrada.getData() );
					}
					if ( dadosClienteTroca == null ) {
						throw new ExcecaoObjetoInexistente();
					}
					msgResposta = new MensagemRespostaConsultaCliente( dadosClienteTroca );
				} catch( ExcecaoObjetoInexistente e ) {
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					msgResposta = geraMensRespComErro( excecao );
				}
				return msgResposta;
			}
			// Reached only when repClienteTroca is null. The cause is whatever the constructor
			// stored, which is null if the factory returned null without throwing.
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );
		} else if ( msg instanceof MensagemConsultaClienteExtensivel ) {
			MensagemRespostaConsultaCliente msgResposta = null;
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				CSIDebug.println( "TratadorMensagensManutencaoCliente :: Chegou aqui" );
				try {
					MensagemConsultaClienteExtensivel msgEntrada = ( MensagemConsultaClienteExtensivel )msg;
					DadosClienteTrocaExtensivel dadosClienteTroca = null;
					if ( msgEntrada.getCpfCnpj() != null ) {
						dadosClienteTroca = repClienteTroca.consultarClientePorCpfCnpjExtensivel( msgEntrada.getCpfCnpj() );
					} else {
						dadosClienteTroca = repClienteTroca.consultarClientePorRgNascExtensivel( msgEntrada.getRg(), msgEntrada.getData() );
					}
					if ( dadosClienteTroca == null ) {
						throw new ExcecaoObjetoInexistente();
					}
					msgResposta = new MensagemRespostaConsultaCliente( dadosClienteTroca );
				} catch( ExcecaoObjetoInexistente e ) {
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					msgResposta = geraMensRespComErro( excecao );
				}
				return msgResposta;
			}
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		
		} else if ( msg instanceof MensagemConsultaClienteTrocaExtensivel ) {
			MensagemRespostaConsultaClienteTrocaExtensivel msgResposta = null;
			CSIDebug.println( "TratadorMensagensManutencaoCliente :: Chegou aqui" );
			if ( repClienteTrocaExtensivel != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemConsultaClienteTrocaExtensivel msgEntrada = ( MensagemConsultaClienteTrocaExtensivel )msg;
					ClienteTrocaExtensivel clienteTrocaExtensivel = null;
					if ( msgEntrada.getCpfCnpj() != null ) {
						clienteTrocaExtensivel = repClienteTrocaExtensivel.consultarClienteTrocaExtensivelCpfCnpj( msgEntrada.getCpfCnpj() );
					} else {
						clienteTrocaExtensivel = repClienteTrocaExtensivel.consultarClienteTrocaExtensivelPorRgNasc( msgEntrada.getRg(), msgEntrada.getData() );
					}
					if ( clienteTrocaExtensivel == null ) {
						throw new ExcecaoObjetoInexistente();
					}
					msgResposta = new MensagemRespostaConsultaClienteTrocaExtensivel( clienteTrocaExtensivel );
				} catch( ExcecaoObjetoInexistente e ) {
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					msgResposta = geraMensClienteExtensivelRespComErro( excecao );
				}
				return msgResposta;
			}
			// When the extensible repository is missing, the error is built by geraMensRespComErro
			// and returned as a MensagemRespostaConsultaCliente. The cause is the shared
			// excecaoInicRepClienteTroca field.
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		
			
		} else if ( msg instanceof MensagemInclusaoCliente ) {
			// Inclusao de cliente nao e tratada aqui; responde com null.
		} else if ( msg instanceof MensagemBuscaTrocasCliente ) {
			MensagemRespostaConsultaCliente msgResposta = null;
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemBuscaTrocasCliente msgEntrada = ( MensagemBuscaTrocasCliente )msg;
					// Vouchers are fetched first, and a null or empty list ends the request as not
					// found. The customer record is looked up and attached only when at least one
					// voucher exists. For example, 3 vouchers and no customer record give a
					// response carrying the 3 vouchers and no customer data.
					List vales = repClienteTroca.consultarValesTrocaPorCpfCnpj( msgEntrada.getCpfCnpjCliente() );
					if ( vales != null && vales.size() > 0 ) {
						msgResposta = new MensagemRespostaConsultaCliente( new CSIVector( vales ) );
						// If this second query throws, the voucher response already built here is
						// replaced by the error response, because the catch path overwrites
						// msgResposta.
						DadosClienteTroca dadosClienteTroca = repClienteTroca.consultarClientePorCpfCnpj( msgEntrada.getCpfCnpjCliente() );
						if (dadosClienteTroca!=null){
						    msgResposta.setDadosClienteTroca(dadosClienteTroca);
						}
					} else {
						throw new ExcecaoObjetoInexistente();
					}
				} catch( ExcecaoObjetoInexistente e ) {
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					msgResposta = geraMensRespComErro( excecao );
				}
				return msgResposta;
			}
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		
		} else if ( msg instanceof MensagemBuscaTrocasClienteExtensivel ) {
			MensagemRespostaConsultaCliente msgResposta = null;
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemBuscaTrocasClienteExtensivel msgEntrada = ( MensagemBuscaTrocasClienteExtensivel )msg;
					// Same voucher-first flow as the previous branch, but the extensible customer
					// data is attached when found.
					List vales = repClienteTroca.consultarValesTrocaPorCpfCnpj( msgEntrada.getCpfCnpjCliente() );
					if ( vales != null && vales.size() > 0 ) {
						msgResposta = new MensagemRespostaConsultaCliente( new CSIVector( vales ) );
						DadosClienteTrocaExtensivel dadosClienteTroca = repClienteTroca.consultarClientePorCpfCnpjExtensivel( msgEntrada.getCpfCnpjCliente() );
						if (dadosClienteTroca!=null){
						    msgResposta.setDadosClienteTroca(dadosClienteTroca);
						}
					} else {
						throw new ExcecaoObjetoInexistente();
					}
				} catch( ExcecaoObjetoInexistente e ) {
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					msgResposta = geraMensRespComErro( excecao );
				}
				return msgResposta;
			}
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		
		} else if ( msg instanceof MensagemBuscaTrocasClientePeriodo ) {
			MensagemRespostaConsultaClienteDetalhado msgResposta = null;

			CSIDebug.println("TratadorMensagensManutencaoCliente - instancia de MensagemBuscaTrocasClientePeriodo");
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemBuscaTrocasClientePeriodo msgEntrada = ( MensagemBuscaTrocasClientePeriodo ) msg;
					// The repository builds the detailed response itself. Whatever it returns,
					// including null, is passed back unchanged, since this branch has no null
					// check.
					msgResposta = repClienteTroca.consultarTrocasPeriodo( msgEntrada.getCpfCnpjCliente(), msgEntrada.getDataInicial(), msgEntrada.getDataFinal() );
				} catch( ExcecaoObjetoInexistente e ) {
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					// The error response is built inline as a
					// MensagemRespostaConsultaClienteDetalhado because geraMensRespComErro
					// produces a different response type. It copies the same exception fields plus
					// the current time.
					InformeExcecao ie = new InformeExcecao(
							excecao.getClass().getName(),
							excecao.getCodigo(),
							excecao.getInformacoesDetalhe(), new Hora(),
							excecao.getComplemento() );
					msgResposta = new MensagemRespostaConsultaClienteDetalhado( ie );
				}
				return msgResposta;
			}
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		
		} else if ( msg instanceof MensagemBuscaQtdTrocasClientePeriodo ) {
			CSIDebug.println( "TratadorMensagensManutencaoCliente - instancia de MensagemBuscaQtdTrocasClientePeriodo" );
			MensagemRespostaConsultaCliente msgResposta = null;
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemBuscaQtdTrocasClientePeriodo msgEntrada = ( MensagemBuscaQtdTrocasClientePeriodo ) msg;
					// The count is returned as it is. Zero exchanges in the period gives a normal
					// response with 0, not a not-found error.
					int quantidadeTrocas = repClienteTroca.consultarQtdTrocasPeriodo( msgEntrada.getCpfCnpjCliente(), msgEntrada.getDataInicial(), msgEntrada.getDataFinal() );
					msgResposta = new MensagemRespostaConsultaCliente( quantidadeTrocas );
				} catch( ExcecaoObjetoInexistente e ) {
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					msgResposta = geraMensRespComErro( excecao );
				}
				return msgResposta;
			}
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		

		} else if ( msg instanceof MensagemBuscaTransacaoEmissaoCupom ) {
			MensagemRespostaBuscaTransacaoEmissaoCupom msgRespostaEmissaoCupom = null;
			ArrayList transacao = new ArrayList();
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemBuscaTransacaoEmissaoCupom msgEntradaEmissaoCupom = ( MensagemBuscaTransacaoEmissaoCupom ) msg;
					// If the repository returns null, isEmpty throws NullPointerException. That
					// exception is caught by the general catch and wrapped in ExcecaoLocal.
					transacao = repClienteTroca.buscaCPFTransacoes( msgEntradaEmissaoCupom.getCpf(), msgEntradaEmissaoCupom.getCodigoLoja(), msgEntradaEmissaoCupom.getDataInicial(), msgEntradaEmissaoCupom.getDataFinal() );
					// An empty transaction list is treated as not found, so a response is built
					// only when at least one transaction exists.
					if ( transacao.isEmpty() ) {
						CSIDebug.println("TratadorMensagensManutencaoCliente - Deu ExcecaoObjetoInexistente");
						throw new ExcecaoObjetoInexistente();
					} else {
						msgRespostaEmissaoCupom = new MensagemRespostaBuscaTransacaoEmissaoCupom( transacao );
					}
				} catch( ExcecaoObjetoInexistente e ) {
					CSIDebug.println("TratadorMensagensManutencaoCliente - Entrou no catch ExcecaoObjetoInexistente");
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				// In this branch a caught exception is only logged. msgRespostaEmissaoCupom stays
				// null on any failure, so the caller receives null rather than an error response.
				if ( excecao != null ) {
					CSIDebug.println("TratadorMensagensManutencaoCliente - Vai criar InformeExcecao");
				}
				return msgRespostaEmissaoCupom;
			}
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		
		} else if ( msg instanceof MensagemBuscaTrocasPendentes ) {
			MensagemRespostaBuscaTrocasPendentes msgRespostaEmissaoCupom = null;
			boolean isPossuiPendencia = false;
			if ( repClienteTroca != null ) {
				ExcecaoP2k excecao = null;
				try {
					MensagemBuscaTrocasPendentes msgEntradaEmissaoCupom = ( MensagemBuscaTrocasPendentes ) msg;
					// The repository answers with a boolean. A false value, meaning no pending
					// exchange, still produces a normal response.
					isPossuiPendencia = repClienteTroca.buscaTrocasPendentes( msgEntradaEmissaoCupom.getCpfCnpjCliente() ); 	
					msgRespostaEmissaoCupom = new MensagemRespostaBuscaTrocasPendentes( isPossuiPendencia );
				} catch( ExcecaoObjetoInexistente e ) {
					CSIDebug.println("TratadorMensagensManutencaoCliente - Entrou no catch ExcecaoObjetoInexistente");
					e.printStackTrace();
					excecao = ( ExcecaoObjetoInexistente )e;
				} catch( Exception e ) {
					e.printStackTrace();
					excecao = new ExcecaoLocal( "", e );
				}
				if ( excecao != null ) {
					CSIDebug.println("TratadorMensagensManutencaoCliente - Vai criar InformeExcecao");
				}
				// As in the coupon branch, a failure only leaves msgRespostaEmissaoCupom null, and
				// that null is what is returned.
				return msgRespostaEmissaoCupom;
			}
			return geraMensRespComErro( new ExcecaoLocal( "Erro na incializacao do rep transacao", excecaoInicRepClienteTroca ) );		
		}

		// Reached by MensagemInclusaoCliente and by any message type that none of the branches
		// above match.
		return null;
	}

	/**
	 * Copies the exception's class name, code, detail and complement into an InformeExcecao,
	 * together with the current time from new Hora(). It wraps the result in a consultation
	 * response. Most branches use it, including the repository-missing fallback of branches whose
	 * success response has another type.
	 */
	private MensagemRespostaConsultaCliente geraMensRespComErro( ExcecaoP2k excecao ) {
		InformeExcecao ie = new InformeExcecao( excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(), excecao.getComplemento() );
		return new MensagemRespostaConsultaCliente( ie );
	}

	/**
	 * Takes the same fields as geraMensRespComErro, but wraps them in the extensible
	 * exchange-customer response type. This lets the branch at 150 declare a single response
	 * variable.
	 */
	private MensagemRespostaConsultaClienteTrocaExtensivel geraMensClienteExtensivelRespComErro( ExcecaoP2k excecao ) {
		InformeExcecao ie = new InformeExcecao( excecao.getClass().getName(), excecao.getCodigo(), excecao.getInformacoesDetalhe(), new Hora(), excecao.getComplemento() );
		return new MensagemRespostaConsultaClienteTrocaExtensivel( ie );
	}

	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, carrying only its
	 * message. This lets the constructor's inline assignment expressions call it without a try
	 * block.
	 */
	static Class carregaClasse( String nomeClasse) {
		try {
			return Class.forName( nomeClasse);
		} catch( ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage());
		}
	}
}
