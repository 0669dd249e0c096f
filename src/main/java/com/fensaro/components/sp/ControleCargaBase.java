package com.fensaro.components.sp;

import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.cargabase.ExcecaoRegistroReservado;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Classe que controla a carga base de parâmetros do sistema. Possui métodos
 * para solicitação de processamento da carga base, e retirada de trabalho para
 * as threads que fazem essas cargas.
 * 
 */
public class ControleCargaBase implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Construtor básico. Inicializa as listas de controle.
	 */
	public ControleCargaBase() {
		listaLojasCargaEmAndamento = Collections
				.synchronizedList(new ArrayList());
		listaLojasCargaSolicitada = Collections
				.synchronizedList(new ArrayList());
		listaCadastros = new ArrayList();
		ultimoUlgGerado = 0;
	}

	private List listaLojasCargaSolicitada;

	private String codPrimeiraLoja;

	private String codUltimaLoja;

	// para controle dos processos em andamento
	private List listaLojasCargaEmAndamento;

	private List listaCadastros;

	private long ultimoUlgGerado = 0;

	private boolean gerandoBaseModelo = false;

	private boolean cancelamentoProcessoSolicitado = false;

	/**
	 * Adiciona solicitações de processamento de carga base. Caso já exista uma
	 * solicitação de uma loja pendente, a chamada deste método não tem efeito
	 * sobre esta solicitação.
	 * 
	 * @param solicitacoes
	 *            Lista de objetos do tipo SolicitacaoCargaBase.
	 */
	public synchronized void adicionaSolicitacoesDeProcessamento(List solicitacoes)
			throws Exception {

		Iterator iter = solicitacoes.iterator();
		
		try {
			FabricaDALEP.getBancoEP().beginTransaction(7);
			
			
			while (iter.hasNext()) {
				SolicitacaoCargaBase solicitacao = (SolicitacaoCargaBase) iter
						.next();
				if (!FabricaDALEP.getCadastroControleCargaBase()
                    .existeSolicitacaoLoja(solicitacao)) {
	                FabricaDALEP.getCadastroControleCargaBase()
	                                     .insereSolicitacao(solicitacao);
				}
					
			}
			FabricaDALEP.getBancoEP().commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		}  

	}

	/**
	 * Obtém uma solicitação de processamento de carga de parâmetros da
	 * próxima loja a ser processada. 
	 * Caso a base do EP já estiver sendo gerada ou não existir trabalho
	 * pendente, retorna nulo.
	 * @return objeto do tipo SolicitacaoCargaBase que possui a versão dos
	 *         cadastros e uma string representando o ticket.
	 */
	public synchronized SolicitacaoCargaBase getSolicitacaoProcessamento() {
	    SolicitacaoCargaBase solicitacao = null;
	    
        // Loops only to retry after ExcecaoRegistroReservado; every other path returns on the
        // first pass. While the base model is being generated it returns null at once.
        while (!isGerandoBaseModelo()) {
			try {
			    FabricaDALEP.getBancoEP().beginTransaction(7);
				if ((listaLojasCargaSolicitada != null) && (!listaLojasCargaSolicitada.isEmpty())) {
					// The in-memory list is served before the database. A taken entry whose ticket
					// is no longer valid is dropped and the database is tried instead.
					solicitacao = (SolicitacaoCargaBase) this.listaLojasCargaSolicitada.remove(0);
    			    try {
    			        if (!FabricaDALEP.
    			        	getCadastroControleCargaBase().isTicketValido(solicitacao.getTicket())) {
    			            solicitacao = null;
    			        } else {
    			        	FabricaDALEP.
    			            getCadastroControleCargaBase().reservaSolicitacao(solicitacao);
    			        }
    				
        			} catch (Exception e) {
        				// A failure validating or reserving the cached entry leaves it out of the
        				// list, but it stays non-null and still goes into the in-progress list.
        				e.printStackTrace();
        			}
				}
				
				if (solicitacao == null) {
					solicitacao = FabricaDALEP.getCadastroControleCargaBase()
									                      .retiraSolicitacao();
					if (solicitacao != null) {
					    // A store already in progress in this instance is not reserved again. The
					    // transaction is rolled back, and wait(2000) releases the monitor for up
					    // to two seconds before the next attempt.
					    if (isSolicitacaoJaSendoProcessada(solicitacao)) {
					        solicitacao = null;
					        throw new ExcecaoRegistroReservado();
					    }
					    FabricaDALEP.
        			            getCadastroControleCargaBase().reservaSolicitacao(solicitacao);
					}


				}
				
                FabricaDALEP.getBancoEP().commitTransaction();
				
				if (solicitacao != null) {
				    // Added only after commit, so a rollback never leaves a request marked as in
				    // progress.
				    this.listaLojasCargaEmAndamento.add(solicitacao);
				    persistir();
				}
				
                return solicitacao;
                
			} catch (ExcecaoRegistroReservado e) {
			    solicitacao = null;
			    try {FabricaDALEP.getBancoEP().rollbackTransaction();} catch (Exception e1) {e1.printStackTrace();}
	            // removeLojaProcessada and removeTrabalhoEmAndamentoParaReprocessamento call
	            // notifyAll, which can end this wait early.
	            try { wait(2000);} catch (InterruptedException ie) {}

			} catch(Exception e) {
			    solicitacao = null;
			    e.printStackTrace();
			    try {FabricaDALEP.getBancoEP().rollbackTransaction();} catch (Exception e1) {e1.printStackTrace();}
				// Any other failure returns null at once, without retrying.
				return solicitacao;
			}
		}
		
	    return solicitacao;
	}

	/**
	 * Verifica se existe um processo de atualização da mesma loja para outra
	 * thread.
	 * 
	 * @param solicitacao
	 *            Solicitação pendente retirada do armazenamento externo.
	 * @return true caso a loja já estiver sendo atualizada.
	 */
	private boolean isSolicitacaoJaSendoProcessada(
			SolicitacaoCargaBase solicitacao) {
		if (this.listaLojasCargaEmAndamento != null
				&& !this.listaLojasCargaEmAndamento.isEmpty()) {
			Iterator it = this.listaLojasCargaEmAndamento.iterator();
			while (it.hasNext()) {
				SolicitacaoCargaBase sol = (SolicitacaoCargaBase) it.next();
				// Stores are matched by getCodLoja alone, so a second request for the same store
				// is blocked whatever its ticket.
				if (sol.getCodLoja().equals(solicitacao.getCodLoja())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Verifica se ainda existem lojas pendentes de atualização de parâmetros.
	 * 
	 * @return true caso existam lojas para atualizar.
	 */
	public synchronized boolean existeTrabalhoPendente() {
	    try {
	        return FabricaDALEP.getCadastroControleCargaBase().existemSolicitacoesPendentes();
	        
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
	    
	}

	/**
	 * Verifica se existem ainda lojas a serem processadas na lista.
	 * 
	 * @return verdadeiro se houver alguma solicitação.
	 */
	public synchronized boolean existeTrabalhoEmAndamento() {
		return (!this.listaLojasCargaEmAndamento.isEmpty());
	}

	/**
	 * Remove todos os processos da lista de processos em andamento e coloca-os
	 * na lista pendente.
	 */
	public synchronized void recuperaListaDeProcessamento() {
	    // Requests in progress go back to the in-memory queue, so getSolicitacaoProcessamento
	    // hands them out again before anything in the database.
	    this.listaLojasCargaSolicitada.addAll(this.listaLojasCargaEmAndamento);
	    this.listaLojasCargaEmAndamento.clear();
	    cancelamentoProcessoSolicitado = false;
	}

	/**
	 * Remove a solicitação da base de dados e da lista de processos em
	 * andamento, o que indica que o processo de carga já terminou.
	 * 
	 * @param solicitacao
	 *            Solicitação de carga de parâmetros já processada.
	 * @return true caso a solicitação tenha sido removida da base de dados.
	 */
	public synchronized boolean removeLojaProcessada(
			SolicitacaoCargaBase solicitacao) {
	    boolean solicitacaoRemovida = false;
	    
		try {
	        // The finally block always runs, so the request leaves the in-progress list and
	        // waiters are woken even when the database delete fails.
	        solicitacaoRemovida = FabricaDALEP.getCadastroControleCargaBase()
	                                .removeSolicitacao(solicitacao);
		} catch (Exception e) {
			e.printStackTrace();
			return solicitacaoRemovida;
		} finally {
		    this.listaLojasCargaEmAndamento.remove(solicitacao);
		    this.persistir();
		    notifyAll();
		}
		
		
		return solicitacaoRemovida;
	}

	/** Obtém o tempo de espera até que a próxima solicitação possa ser
	 * processada.
	 * Método não terá efeito se estiver sendo gerada a base
	 * modelo
	 * @return o tempo de espera em milisegundos, ou 0.  */
	public synchronized long verificaTempoEspera() {
	    long tempo = 0;
	    try {
	        // While the base model is being generated, or on any error, this returns 0.
	        if (!isGerandoBaseModelo()){
	            tempo = FabricaDALEP.getCadastroControleCargaBase().verificaTempoEspera();
	        }
        } catch (Exception e) {
        }
	    return tempo;
	}
	/**
	 * Remove uma solicitação da lista de processos em andamento, para que
	 * possa ser reprocessada.
	 * 
	 * @param solicitacao
	 *            Solicitação a ser removida.
	 */
	public synchronized void removeTrabalhoEmAndamentoParaReprocessamento(
			SolicitacaoCargaBase solicitacao) {
		// Unlike removeLojaProcessada, the database record is kept and nothing is persisted.
		this.listaLojasCargaEmAndamento.remove(solicitacao);
		notifyAll();

	}

	/**
	 * Marca a solicitação para forçar o processamento da base e persiste o
	 * estado do controle.
	 */
	public synchronized void atualizaStatusSolicitacao(SolicitacaoCargaBase solicitacao) {
		solicitacao.setForcarProcessamentoBase(true);
		persistir();
	}
	
	/**
	 * Limpa o cache de solicitações de carga, sem remover as solicitações da
	 * base de dados.
	 * 
	 */
	public synchronized void removeCacheSolicitacoes() {
		this.listaLojasCargaSolicitada.clear();
		persistir();
	}

	/**
	 * Remove todas as solicitações de atualização de parâmetros da base de dados.
	 * 
	 */
	public synchronized void removeSolicitacoesBase() {
	    try {
            FabricaDALEP.getCadastroControleCargaBase().removeSolicitacoes();
        } catch (Exception e) {
            e.printStackTrace();
        } 
	}

	// ***********Gets e Sets ***********
	public String getCodPrimeiraLoja() {
		return this.codPrimeiraLoja;
	}

	public synchronized void setCodPrimeiraLoja(String codPrimeiraLoja) {
		this.codPrimeiraLoja = codPrimeiraLoja;
	}

	public String getCodUltimaLoja() {
		return this.codUltimaLoja;
	}

	public synchronized void setCodUltimaLoja(String codUltimaLoja) {
		this.codUltimaLoja = codUltimaLoja;
	}
	
	private void persistir() {
		try {
            // Saves this whole object under the key "infcrg". Errors are only printed, so callers
            // go on with the state unsaved.
            SpCargaBase.persistencia.atualizaObjeto("infcrg", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * @return Retorna o ultimoUlgGerado.
	 */
	public long getUltimoUlgGerado() {
		return this.ultimoUlgGerado;
	}

	/**
	 * @param ultimoUlgGerado O ultimoUlgGerado a ser configurado.
	 */
	public void setUltimoUlgGerado(long ultimoUlgGerado) {
		this.ultimoUlgGerado = ultimoUlgGerado;
		persistir();
	}

	/**
	 * @return Retorna o gerandoBaseModelo.
	 */
	public boolean isGerandoBaseModelo() {
		return this.gerandoBaseModelo;
	}

    /**
     * @param gerandoBaseModelo O gerandoBaseModelo a ser configurado.
     */
    public synchronized void setGerandoBaseModelo(boolean gerandoBaseModelo) {
        this.gerandoBaseModelo = gerandoBaseModelo;
        persistir();
    }

    /**
     * @return Retorna o cancelamentoProcessoSolicitado.
     */
    public boolean isCancelamentoProcessoSolicitado() {
        return this.cancelamentoProcessoSolicitado;
    }

/**
     * @param cancelamentoProcessoSolicitado O cancelamentoProcessoSolicitado a ser configurado.
     */
    public void setCancelamentoProcessoSolicitado(
            boolean cancelamentoProcessoSolicitado) {
        this.cancelamentoProcessoSolicitado = cancelamentoProcessoSolicitado;
    }

    public boolean isCargaCompleta() {
        return (this.listaCadastros.isEmpty());
    }

    public List getListaCadastros() {
        return listaCadastros;
    }

    public void setListaCadastros(List listaCadastros) {
        this.listaCadastros = listaCadastros;
        // The code is built from the new list and then written to the database, so a later
        // isListaCadastrosValida compares against this list.
        String mnemonico = montaMnemonicoCadastros();
        try {
            FabricaDALEP.getCadastroControleCargaBase().
                insereListaCadastros(mnemonico);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void removeListaCadastrosSolicitada() {
        try {
            FabricaDALEP.getCadastroControleCargaBase().removeControleCarga();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public synchronized boolean isListaCadastrosValida() {
        String mnemonicoBanco;
        try {
            mnemonicoBanco = FabricaDALEP.getCadastroControleCargaBase().getListaCadastros();
            if (mnemonicoBanco != null) {
                String mnemonicoAtual = montaMnemonicoCadastros();
                // Both codes come from sorted lists, so order does not matter. Codes outside the
                // six known ones add no letter and are not compared.
                return mnemonicoAtual.equals(mnemonicoBanco);
            }
            // With nothing stored, the list is valid only when it is empty.
            return this.listaCadastros.isEmpty();
        }
        catch (Throwable  e) {
            e.printStackTrace();
            // Any failure, including an Error, counts as invalid.
            return false;
        }
        
        
        
    }
    
    public void recuperaListaCadastros() {
        List cadastros = new ArrayList();
        try {
            String mnemonico = FabricaDALEP.getCadastroControleCargaBase().getListaCadastros();
            if (mnemonico != null) {
                cadastros = montaListaCadastros(mnemonico);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced even on failure, so an error leaves an empty list and isCargaCompleta returns
        // true.
        this.listaCadastros = cadastros;
    }
    
    public synchronized boolean isProcessandoBase () {
        return this.isGerandoBaseModelo() || this.existeTrabalhoEmAndamento() ||
        this.existeTrabalhoPendente();
    }
    
    /**
     * Converts each letter to its numeric code, e.g. "CU" gives [150, 5]. Unknown letters are
     * skipped.
     */
    public List montaListaCadastros(String mnemonico) {
        char[] cadastros = mnemonico.toCharArray();
        List retorno = new ArrayList();
        for (int i = 0; i < cadastros.length; i++) {
            char codigoCadastro = cadastros[i]; 
            switch (codigoCadastro) {
            case 'C' : 
                retorno.add(new Integer(150));
                break;
            case 'D' : 
                retorno.add(new Integer(161));
                break;
            case 'U' : 
                retorno.add(new Integer(5));
                break;
            case 'E' : 
                retorno.add(new Integer(155));
                break;
            case 'G' : 
                retorno.add(new Integer(158));
                break;
            case 'V' : 
                retorno.add(new Integer(159));
                break;
            }
            
        }
        return retorno;
    }
    
    public String montaMnemonicoCadastros() {
        Object [] cadArray = listaCadastros.toArray();
        // Sorting makes the result independent of list order, e.g. [150, 5] gives "UC". Every
        // element must be an Integer, or the cast fails.
        Arrays.sort(cadArray);
        String mneumonico = "";
        for (int i = 0; i < cadArray.length; i++) {
            Integer codigoCadastro = (Integer)cadArray[i]; 
            switch (codigoCadastro) {
            case 150 : 
                mneumonico += "C";
                break;
            case 161 : 
                mneumonico += "D";
                break;
            case 5 : 
                mneumonico += "U";
                break;
            case 155 : 
                mneumonico += "E";
                break;
            case 158 : 
                mneumonico += "G";
                break;
            case 159 : 
                mneumonico += "V";
                break;
            }
        }
        return mneumonico;
    }
    
    public boolean comparaListaCadastros(int[] cadastros) {
        //réplica não informou cadastros
        if (cadastros == null) return listaCadastros.isEmpty(); 
        
        // Matching size and membership do not detect duplicates: [5, 5] matches a list holding 5
        // and 150 if the sizes agree.
        if (this.listaCadastros.size() == cadastros.length) {
            for (int i = 0; i < cadastros.length; i++) {
                if (!this.listaCadastros.contains(new Integer(cadastros[i])))
                    return false;
            }
            return true;
        }
        return false;
        
    }
    
}
