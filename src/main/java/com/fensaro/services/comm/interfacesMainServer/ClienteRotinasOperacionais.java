package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Every public method follows the same pattern. It makes one call on the cached reference and one
 * retry on refazReferenciaRemota. If both raise RemoteException, it throws
 * ExcecaoComunicacaoComServidor wrapping the first exception.
 */
public class ClienteRotinasOperacionais extends ClienteRMI { 

	/* (non-Javadoc)
	 * @see com.fensaro.services.comm.interfacesMainServer.ClienteRMI#ClienteRMI()
	 */
	public ClienteRotinasOperacionais(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}
	
	/**
	 * Descricao:
	 * Comando remoto para atualizar as situações dos componentes SDI
	 * @param Collection situacoesComponentes
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public void atualizaSituacoesComponentes(Collection situacoesComponentes) throws ExcecaoComunicacaoComServidor,
																				ExcecaoErroCAD,
																				ExcecaoObjetoInexistente {
		// On retry the same collection is sent again. If the first call reached the server before
		// failing, the update may be applied twice.
		try {
			getInterfaceServidor().atualizaSituacoesComponentes(situacoesComponentes);
		} catch (RemoteException e){
			try {
				reconectaServidorRMI().atualizaSituacoesComponentes(situacoesComponentes);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Descricao:
	 * Comando remoto para buscar os dias abertos da loja
	 * @return Data[]
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public Data[] buscaDiasAbertos() throws ExcecaoErroCAD,
											ExcecaoNaoLocal,
											ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().buscaDiasAbertos();
		} catch (RemoteException e){
			try {
				return reconectaServidorRMI().buscaDiasAbertos();
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Descricao:
	 * Comando remoto para buscar a situacao dos componentes para uma data
	 * @param String codigoLoja
	 * @param Data data
	 * @return Collection
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws RemoteException
	 * @throws ExcecaoObjetoInexistente
	*/
	public Collection buscaSituacaoComponentePorData(String codigoLoja, Data data) throws 	ExcecaoErroCAD,
																							ExcecaoNaoLocal,
																							ExcecaoComunicacaoComServidor,
																							RemoteException,
																							ExcecaoObjetoInexistente {
		// RemoteException is declared but never escapes, because both attempts catch it and wrap
		// it.
		try {
			return getInterfaceServidor().buscaSituacaoComponentePorData(codigoLoja, data);
		} catch (RemoteException e){
			try {
				return reconectaServidorRMI().buscaSituacaoComponentePorData(codigoLoja, data);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Descricao: 
	 * Comando remoto para inicializar o dia
	 * @param Data dataInicio
	 * @param SessaoComponente sessaoComponente
	 * @return Data
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public Data inicializaDia(Data dataInicio, SessaoComponente sessaoComponente) throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor {
		// If the server handled the first call but the reply was lost, the retry runs the
		// initialization again.
		try {
			return getInterfaceServidor().inicializaDia(dataInicio,sessaoComponente);
		} catch (RemoteException e) {
			try {
				return reconectaServidorRMI().inicializaDia(dataInicio,sessaoComponente);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}


	/**
	 * Descricao: 
	 * Comando remoto para verificar se o dia está fechado
	 * @param Data data
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public boolean isFechado(Data data) throws 
													ExcecaoErroCAD, 
													ExcecaoNaoLocal, 
													ExcecaoComunicacaoComServidor{
		try {
				return getInterfaceServidor().isFechado(data);
			} catch (RemoteException e) {
				try {
						return reconectaServidorRMI().isFechado(data);
					} catch (RemoteException ex) {
						throw new ExcecaoComunicacaoComServidor(e);
					}		
			}
	}


	/**
	 * Descricao: 
	 * Comando remoto para realizar o fechamento do dia
	 * @param Data data
	 * @param Chave chave
	 * @param boolean fechamentoAutomatico
	 * @param boolean comRestricao
	 * @return boolean
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public boolean realizaFechamentoDia(Data data, Chave chave, boolean fechamentoAutomatico, boolean comRestricao ) throws 
													ExcecaoErroCAD, 
													ExcecaoNaoLocal, 
													ExcecaoComunicacaoComServidor{
		// The retry sends the same closing request again. A lost reply after success can cause a
		// second closing attempt.
		try {
			return getInterfaceServidor().realizaFechamentoDia(data, chave, fechamentoAutomatico, comRestricao);
		} catch (RemoteException e){
			try {
				return reconectaServidorRMI().realizaFechamentoDia(data, chave, fechamentoAutomatico, comRestricao);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * Descricao: 
	 * @param String tipoConsulta
	 * @param String codigoLoja
	 * @param Data dataInicial
	 * @param Data dataFinal
	 * @return ArrayList
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws RemoteException
	 * @throws ExcecaoObjetoInexistente
	 */
	public ArrayList buscaDiasAbertosFechados(String tipoConsulta, String codigoLoja, Data dataInicial, Data dataFinal)
												throws 	ExcecaoErroCAD,
														ExcecaoNaoLocal,
														ExcecaoComunicacaoComServidor,
														RemoteException,
														ExcecaoObjetoInexistente {
		try {
			return getInterfaceServidor().buscaDiasAbertosFechados(tipoConsulta, codigoLoja, dataInicial, dataFinal);
		} catch (RemoteException e){
			try {
				return reconectaServidorRMI().buscaDiasAbertosFechados(tipoConsulta, codigoLoja, dataInicial, dataFinal);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * Descricao: 
	 * @param String codigoLoja
	 * @param Data dataAberturaFechamento
	 * @param SessaoComponente sessao
	 * @return String
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws RemoteException
	 * @throws ExcecaoObjetoInexistente
	 */
	public String buscaRestricoesFechamentoDia(String codigoLoja, Data dataAberturaFechamento, SessaoComponente sessao) throws ExcecaoErroCAD,
															ExcecaoNaoLocal,
															ExcecaoComunicacaoComServidor,
															RemoteException,
															ExcecaoObjetoInexistente {
		try {
			return getInterfaceServidor().buscaRestricoesFechamentoDia(codigoLoja, dataAberturaFechamento, sessao);
		} catch (RemoteException e){
			try {
				return reconectaServidorRMI().buscaRestricoesFechamentoDia(codigoLoja, dataAberturaFechamento, sessao);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * Descricao: 
	 * @param Data[] datas
	 * @param String[] lojas
	 * @param SessaoComponente sessao
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 */
	public void inicializaDiaLojas(Data[] datas, String[] lojas, SessaoComponente sessao) 
										throws 	ExcecaoErroCAD,
											ExcecaoNaoLocal,
											ExcecaoComunicacaoComServidor,
											ExcecaoObjetoInexistente {
		// Both arrays are passed unchanged. Any check that their lengths match is left to the
		// server.
		try {
			getInterfaceServidor().inicializaDiaLojas(datas, lojas,sessao);
		} catch (RemoteException e){
			try {
				reconectaServidorRMI().inicializaDiaLojas(datas, lojas, sessao);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * Descricao: 
	 * @param String chaveLoja
	 * @param int novoNumero
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal 
	 */
	public void atualizaNumeracaoMapaResumo(String chaveLoja, int novoNumero) 
			throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		// A retry after a partial failure sends the same new number again, so the update should be
		// idempotent on the server.
		try {
			getInterfaceServidor().atualizaNumeracaoMapaResumo(chaveLoja, novoNumero);
		} catch (RemoteException e){
			try {
				reconectaServidorRMI().atualizaNumeracaoMapaResumo(chaveLoja, novoNumero);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
				}
		}
	}
	
	/**
	 * Descricao: 
	 * @param String[] codigosLojas
	 * @return ArrayList
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	public ArrayList buscaNumerosMapaResumo(String[] codigosLojas)
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoNaoLocal {
			try {
				return getInterfaceServidor().buscaNumerosMapaResumo(codigosLojas);
			} catch (RemoteException e){
				try {
					return reconectaServidorRMI().buscaNumerosMapaResumo(codigosLojas);
				} catch (RemoteException ex) {
					throw new ExcecaoComunicacaoComServidor(e);
				}
			}
	}
	
	/**
	 * Descricao: 
	 * @param dataFechamento
	 * @param codLoja
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public void desfazFechamentoDia(Data dataFechamento, String codLoja) 
			throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
			try {
				getInterfaceServidor().desfazFechamentoDia(dataFechamento, codLoja);
			} catch (RemoteException e){
				try {
					reconectaServidorRMI().desfazFechamentoDia(dataFechamento, codLoja);
				} catch (RemoteException ex) {
					throw new ExcecaoComunicacaoComServidor(e);
				}
			}
	}

	
	/**
	 * Descricao:
	 * Obtém a referencia remota do servidor como IntRotinasOperacionais
	 * @return IntRotinasOperacionais
	 * @throws ExcecaoComunicacaoComServidor
	 */
	private IntRotinasOperacionais getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		// The cast fails with ClassCastException if the cached server does not implement
		// IntRotinasOperacionais.
		return (IntRotinasOperacionais) getIntServidor();
	}
	
	/**
	 * Descricao:
	 * Refaz a referencia remota, caso haja um erro de RemoteException
	 * @return IntRotinasOperacionais
	 * @throws ExcecaoComunicacaoComServidor
	 */
	private IntRotinasOperacionais reconectaServidorRMI() throws ExcecaoComunicacaoComServidor {
		// If mainServer was never set, this returns null and the retry throws NullPointerException
		// instead of the communication exception.
		return (IntRotinasOperacionais) refazReferenciaRemota();
	}

	/**
	 * Descricao: 
	 * Recebe como parametro um array local com a chave primaria correspondente
	 * aos items da loja onde sera criado o arquivo, alem da classe Internacionalizacao
	 * e o tipo da balanca.
	 * @param codigosLoja
	 * @param param
	 * @param tipoBalanca
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws RemoteException
	 * @throws ExcecaoObjetoInexistente
	 */
	public void geraArquivoCargaBalanca(String[] codigosLoja, ParametrosInternacionalizacao param, String tipoBalanca) 
									throws ExcecaoErroCAD,
										ExcecaoNaoLocal,
										ExcecaoComunicacaoComServidor,
										RemoteException,
										ExcecaoObjetoInexistente {
		try {
			// The length is read before the remote call, so a null codigosLoja throws
			// NullPointerException before any attempt.
			CSIDebug.println("CLIENTEROTINASOPERACIONAIS geraArquivoCargaBalanca codigosLojas.lenth["+codigosLoja.length+"]");			
			getInterfaceServidor().geraArquivoCargaBalanca(codigosLoja, param, tipoBalanca);
		} catch(RemoteException e) {
			try {
				reconectaServidorRMI().geraArquivoCargaBalanca(codigosLoja, param, tipoBalanca);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	/**
	 * Descricao:
	 * @param dataFechamento
	 * @param codLoja
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoComunicacaoComServidor
	 */
	public void desfazFechamentoDiaEp(Data dataFechamento, String codLoja) 
			throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor {
			try {
				getInterfaceServidor().desfazFechamentoDiaEp(dataFechamento, codLoja);
			} catch (RemoteException e){
				try {
					reconectaServidorRMI().desfazFechamentoDiaEp(dataFechamento, codLoja);
				} catch (RemoteException ex) {
					throw new ExcecaoComunicacaoComServidor(e);
				}		
			}
	}

	/**
	 * Same retry pattern. A non-remote failure from the first call propagates without a retry.
	 */
	public void atualizaSituacaoComponenteR(SituacaoComponente situacaoComponente) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			getInterfaceServidor().atualizaSituacaoComponenteR(situacaoComponente);
		} catch (RemoteException e){
			try {
				reconectaServidorRMI().atualizaSituacaoComponenteR(situacaoComponente);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
		
	}

	public Collection buscaSituacaoComponentePorDataR(String chaveLoja, Data data)	throws 	ExcecaoErroCAD,
																		ExcecaoNaoLocal,
																		ExcecaoComunicacaoComServidor,
																		RemoteException,
																		ExcecaoObjetoInexistente {
		try {
			return getInterfaceServidor().buscaSituacaoComponentePorDataR(chaveLoja, data);
		} catch (RemoteException e){
			try {
				return reconectaServidorRMI().buscaSituacaoComponentePorDataR(chaveLoja, data);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}

	/**
	 * Descricao:
	 * Comando remoto para gerar o mapa resumo da loja no periodo informado.
	 * @param chaveLoja
	 * @param param
	 * @param periodo
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws RemoteException
	 * @throws ExcecaoObjetoInexistente
	 */
	public void geraMapaResMag(String chaveLoja, ParametrosInternacionalizacao param, Periodo periodo) 
									throws ExcecaoErroCAD,
										ExcecaoNaoLocal,
										ExcecaoComunicacaoComServidor,
										RemoteException,
										ExcecaoObjetoInexistente {
		try {
			CSIDebug.println("CLIENTEROTINASOPERACIONAIS geraMapaResMag codigoLoja ["+chaveLoja+"]");
			// A null periodo, or a null start or end date, throws NullPointerException during
			// logging before the server is called.
			CSIDebug.println("CLIENTEROTINASOPERACIONAIS geraMapaResMag Periodo Inicio ["+periodo.getInicio().toString()+"]");
			CSIDebug.println("CLIENTEROTINASOPERACIONAIS geraMapaResMag Periodo FIM ["+periodo.getFim().toString()+"]");
			getInterfaceServidor().geraMapaResMag(chaveLoja, param, periodo);
		} catch(RemoteException e) {
			try {
				reconectaServidorRMI().geraMapaResMag(chaveLoja, param, periodo);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * Descricao: 
	 * Recebe como parametro um array local com a chave primaria correspondente
	 * aos items da loja onde sera criado o arquivo, alem da classe Internacionalizacao
	 * e o tipo da balanca.
	 * @param codigosLoja
	 * @param param
	 * @param tipoBalanca
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws RemoteException
	 * @throws ExcecaoObjetoInexistente
	 */
	public void geraArquivoCargaBalancaR(String[] codigosLoja, ParametrosInternacionalizacao param, String tipoBalanca) 
									throws 	ExcecaoNaoLocal,
											ExcecaoComunicacaoComServidor,
											RemoteException,
											ExcecaoObjetoInexistente {
		try {
			// A null codigosLoja fails here with NullPointerException, before the remote call.
			CSIDebug.println("CLIENTEROTINASOPERACIONAIS geraArquivoCargaBalancaR codigosLojas.lenth["+codigosLoja.length+"]");			
			getInterfaceServidor().geraArquivoCargaBalancaR(codigosLoja, param, tipoBalanca);
		} catch(RemoteException e) {
			try {
				reconectaServidorRMI().geraArquivoCargaBalancaR(codigosLoja, param, tipoBalanca);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * Método responsável por iniciar o processo de geração de transações de fechamento  
	 * @param codigoLoja
	 * @param codigoPdv
	 * @param dataMovimento
	 * @param geraX
	 * @param geraZ
	 * @return String[]
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws RemoteException
	 */
	public String[] geraTransacoesFechamento(String codigoLoja, String codigoPdv, Data dataMovimento, boolean geraX, boolean geraZ) 
			throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		// The X and Z flags are passed unchanged. The result array comes from whichever attempt
		// succeeds.
		try {
			CSIDebug.println("ClienteRotinasOperacionais.geraTransacoesFechamento - INICIO");
			return getInterfaceServidor().geraTransacoesFechamento(codigoLoja, codigoPdv, dataMovimento, geraX, geraZ);			
		}catch (RemoteException e) {
			try {
				return reconectaServidorRMI().geraTransacoesFechamento(codigoLoja, codigoPdv, dataMovimento, geraX, geraZ);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}
	}
	
	/**
	 * Método responsável por iniciar o processo de geração das vendas diárias
	 * @param loja
	 * @param ocorrencia
	 */
	public void geraVendasDiarias(String loja, int ocorrencia)
			throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, RemoteException {
		// If the first call reached the server and only the reply failed, the retry may generate
		// daily sales twice for the same occurrence.
		try {
			CSIDebug.println("ClienteRotinasOperacionais.geraVendasDiarias - INICIO");
			getInterfaceServidor().geraVendasDiarias(loja, ocorrencia);			
		}catch (RemoteException e) {
			try {
				reconectaServidorRMI().geraVendasDiarias(loja, ocorrencia);
			} catch (RemoteException ex) {
				throw new ExcecaoComunicacaoComServidor(e);
			}
		}

	}

}
