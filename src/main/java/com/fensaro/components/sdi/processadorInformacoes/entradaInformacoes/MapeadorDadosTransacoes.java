/*
 * Maps cash register sale data to SDI input entries by looking up fiscal, payment-form,
 * payment-plan and ICMS-rate records through a lazily created `ConcentradorCadastrosP2K`. The
 * `buscaForma`, `buscaPlano` and `inicializaTabela` lookups open a transaction with
 * `beginTransaction(6)` on the product database register and then commit. If one of them fails, it
 * rolls back and ignores any failure of that rollback. `buscaForma` and `buscaPlano` only log such
 * failures and return null. `inicializaTabela` instead wraps them in `ExcecaoErroCAD` or
 * `ExcecaoDadoInvalido` and throws, so `buscaPercentual` passes them on to its caller. ICMS rate
 * codes are read from the database once, on the first `buscaPercentual`, and cached in a map. The
 * record-type values come from `ConfiguracoesEntradaSDI` only when `inicializaCamposTipo` is
 * called.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoTransacaoVenda;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.TabelaFormasRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Classe que mapeia as entradas usadas no modulo de cupom fiscal com as entradas
 *  do SDI.
 */
public class MapeadorDadosTransacoes implements IntMapeamentoTransacaoVenda {
   
   /**
    * Created on first use by `getConCadastros`; every database lookup in this class goes through
    * this one instance and its product database register.
    */
   private ConcentradorCadastrosP2K conCadastros; 
   /**
    * Null until the first `buscaPercentual`. It then maps the ICMS percentual value to the second
    * character of its code, so a code "AB3" is stored as "B". When two records share a percentual,
    * the later one overwrites the earlier.
    */
   private HashMap tabelaPercentual = null;
   private int sequencialEvento = 0;
   private int numeroUltimoCupom = -1;

   /**
    * Becomes true only after all seven type values have been read; if any lookup throws first, it
    * stays false.
    */
   private boolean inicializouCamposTipo = false;
   
   /**
    * These stay null until `inicializaCamposTipo` runs, and each then holds the configured
    * description for its matching key constant.
    */
   private String valorCampoTipoRegistroVenda = null;
   private String valorCampoTipoRegistroRecebimento = null;
   private String valorCampoTipoComplementoItem = null;
   private String valorCampoTipoComplementoRecebimento = null;
   private String valorCampoTipoComplementoRecebimentoCartao = null;
   private String valorCampoTipoComplementoRecebimentoCheque = null;
   private String valorCampoTipoComplementoSangria = null;

   /**
    * Keys passed to `ConfiguracoesEntradaSDI.getDescricao`, one for each type value field.
    */
   private static final String REGISTRO_VENDA = "REGISTRO_VENDA";
   private static final String REGISTRO_RECEBIMENTOS = "REGISTRO_RECEBIMENTOS";
   private static final String COMPLEMENTO_ITEM = "COMPLEMENTO_ITEM";
   private static final String COMPLEMENTO_RECEBIMENTO = "COMPLEMENTO_RECEBIMENTO";
   private static final String COMPLEMENTO_CARTAO = "COMPLEMENTO_CARTAO";
   private static final String COMPLEMENTO_CHEQUE = "COMPLEMENTO_CHEQUE";
   private static final String COMPLEMENTO_SANGRIA = "COMPLEMENTO_SANGRIA";
   private static final String CODIGO_LOJA = "CODIGO_LOJA";

   private String MSG_TRANS_001;
   private String MSG_TRANS_002;
   private String MSG_TRANS_003;
   private String MSG_TRANS_004;
   private String MSG_TRANS_005;
   private String MSG_TRANS_006;
   private String MSG_TRANS_007;
   private String MSG_TRANS_008;

  /**
   * Busca a entrada SDI da categoria fiscal: o codigo do percentual, quando
   * tributada, ou a situacao tributaria nos demais casos.
   */
  private String buscaEntrada(CategoriaFiscalFrenteLoja cat){
    FiguraFiscalISS fig;
    String entrada = null;
    // A null category is logged and yields null, the same result as a missing fiscal figure, so
    // callers cannot tell the two apart from the return value.
    if (cat == null) {
    	CSIDebug.println("CATEGORIA FISCAL EH NULA");
    	return null;
    }
    try{
       // ICMS categories are queried with the fixed argument "512" and the default local; any
       // other type is cast to `CategoriaFiscalISS` and queried by local alone.
       if (((CategoriaFiscal)cat).getTipo().equals("ICMS")){
          fig = ((CategoriaFiscalICMS)cat).buscaFiguraFiscal("512", LocalFiscal.LOCAL_DEFAULT);
       } else {
          fig = ((CategoriaFiscalISS)cat).buscaFiguraFiscal(LocalFiscal.LOCAL_DEFAULT);
       }
    }
    catch (ExcecaoFiguraFiscalInexistente erro) {
    	erro.printStackTrace();
    	return null;
    }

    // A status of "T" returns the percentual's key string; any other status is returned as it is,
    // so a status of "I" gives "I".
    if (((FiguraFiscal)fig).getSituacaoTributaria().equals("T")){
       // Se o aliquota tiver sido informada.
      entrada = fig.getPercentualImposto().getChaveString();
   } else {
       entrada = ((FiguraFiscal)fig).getSituacaoTributaria();
   }
   return entrada;
  }

  /**
   * Buscar a forma de recebimento.
   * @return Forma de recebimento.   
   * 
   */
	private FormasRecebimento buscaForma(String nomeForma) {

		CSIDebug.println("##### MapeadorTransacaoVenda.buscaForma(String nomeForma) -> INICIO #####");
		FormasRecebimento forma = null;
		// busca o codigo
		CSIDebug.println("		====> busca o codigo da forma...");
		// Stays -1 when the name is not in `TabelaFormasRecebimento`; the database lookup still
		// runs with key -1 and the outcome of that lookup decides the result.
		int codigoForma = -1;

		try {
			// A description that is not numeric makes `parseInt` throw `NumberFormatException`,
			// which none of these catch clauses handle.
			codigoForma = Integer.parseInt(TabelaFormasRecebimento.getDescricao(nomeForma));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
		}

		CSIDebug.println("		====> o codigo da forma eh: " + codigoForma);
		CSIDebug.println("		====> busca a forma no banco de dados...");
		try {
			// A successful lookup returns the form with its transaction committed. Every catch
			// below rolls back, ignores any failure of that rollback, and logs, so `forma` stays
			// null on any failure.
			getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			forma = getConCadastros().getCadastroFormasRecebimento().busca(new ChaveInteira(codigoForma));
			getConCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal erro) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {
				// ignorado
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
			}
			CSIDebug.println(erro);
		} catch (ExcecaoCADTransacaoEmAndamento erro) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {
				// ignorado
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
			}
			CSIDebug.println(erro);
		} catch (ExcecaoCADOpcaoInvalida erro) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {
				// ignorado
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
			}
			CSIDebug.println(erro);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento erro) {
		    try {
		        getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
		    } catch (ExcecaoCADFatal e) {
		        // ignorado
		    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			    // ignorado
		    }
		    CSIDebug.println(erro);
		} catch (ExcecaoObjetoInexistente erro) {
		    try {
		        getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
		    } catch (ExcecaoCADFatal e) {
		        // ignorado
		    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
		    }
		    CSIDebug.println(erro);
		} catch (ExcecaoErroCAD e) {
			try {
                getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoCADFatal de) {
                // ignorado
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento de) {
                // ignorado
            }
            CSIDebug.println(e);
        }

		// Logs the concrete class of the form found, or "null" when the lookup failed.
		CSIDebug.println("		====> o tipo da forma eh: " + (forma == null ? "null" : forma.getClass().toString()));
		CSIDebug.println("##### MapeadorTransacaoVenda.buscaForma(String nomeForma) -> FIM #####");
		return forma;
	}

  /**
   * Buscar no banco o percentual.
   * @param percentual   Percentual de base para buscar o percentual.
   * @return Codigo situacao tributaria SDI.
   * @throws ExcecaoErroCAD Ocorreu um erro de persistencia.
   * @throws ExcecaoDadoInvalido Percentual não existe no banco.
   */
  private String buscaPercentual(CSIBigDecimal percentual) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
    // The table is built once and reused. When `inicializaTabela` throws, the exception reaches
    // this method's caller.
    if (tabelaPercentual==null) {
       inicializaTabela();
    }
    CSIDebug.println("		MapeadorDadosTransacoes--->buscaPercentual--> Inicio busca ");
    String ret = null;
    CSIDebug.println("		MapeadorDadosTransacoes--->buscaPercentual--> Vo buscar "+percentual);
    // The lookup depends on `CSIBigDecimal` equality with the values stored in `inicializaTabela`,
    // so the argument must equal a stored percentual exactly as that class compares.
    ret = (String)(tabelaPercentual.get(percentual));
    CSIDebug.println("		MapeadorDadosTransacoes--->buscaPercentual--> Retorno e  "+ret);
    // An unregistered rate throws with the message key "MSG_TRANS_008" as its text.
    if (ret == null){
       // percentual nao cadastrado
  		  throw new ExcecaoDadoInvalido("MSG_TRANS_008"); 	
   }
   return ret;
  }
  
	/**
	 * Buscar o plano de pagamento.
	 * @return Plano de pagamento.   
	 * 
	 */
	private PlanoPagamento buscaPlano(int codigoPlano) {
		CSIDebug.println("		Entrei na buscaPlano(int)");
		PlanoPagamento plano = null;
		try {
			// Follows the same transaction pattern as `buscaForma`: commit on success. On any
			// listed exception it rolls back, ignores rollback failures, logs, and returns null.
			getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
			plano = getConCadastros().getCadastroPlanoPagamento().busca(new ChaveInteira(codigoPlano));
			getConCadastros().getCadastroBancoProdutos().commitTransaction();
	    } catch (ExcecaoCADFatal erro) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {
				// ignorado
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
			}
			CSIDebug.println(erro);
		} catch (ExcecaoCADTransacaoEmAndamento erro) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {
				// ignorado
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
			}
			CSIDebug.println(erro);
		} catch (ExcecaoCADOpcaoInvalida erro) {
			try {
				getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {
				// ignorado
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
			}
			CSIDebug.println(erro);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento erro) {
		    try {
		        getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
		    } catch (ExcecaoCADFatal e) {
		        // ignorado
		    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			    // ignorado
		    }
		    CSIDebug.println(erro);
		} catch (ExcecaoObjetoInexistente erro) {
		    try {
		        getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
		    } catch (ExcecaoCADFatal e) {
		        // ignorado
		    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				// ignorado
		    }
		    CSIDebug.println(erro);
		} catch (ExcecaoErroCAD e) {
			try {
                getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoCADFatal de) {
                // ignorado
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento de) {
                // ignorado
            }
            CSIDebug.println(e);
        }
		return plano;
	}

	/**
	 * Operacao de entrada; este mapeador nao a implementa.
	 *
	 * @return Sempre null.
	 */
	public DadosGerais entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper, ArrayList camposProcCabecalho) throws ExcecaoDadoInvalido, ExcecaoErroCAD, SDIConsistencyException {
		return null;
	}

  /**
   * Inicializa o concentrador de cadastros.
   */
	private ConcentradorCadastrosP2K getConCadastros() {
		// The first call creates the concentrator and later calls return the same one, so the
		// `begin`, `commit` and `rollback` calls in one method all reach the same register.
		if (this.conCadastros == null ) {
			this.conCadastros = new ConcentradorCadastrosP2K();
		}
		return this.conCadastros;
	}
  
  /**
   * Inicializa os valores do campo Tipo.
   */
 private void inicializaCamposTipo() throws ExcecaoObjetoInexistente 
 {
    // The lookups run in field order. If one throws `ExcecaoObjetoInexistente`, the fields before
    // it keep their new values and the rest keep their old ones.
    valorCampoTipoRegistroVenda = ConfiguracoesEntradaSDI.getDescricao(REGISTRO_VENDA);
    valorCampoTipoRegistroRecebimento = ConfiguracoesEntradaSDI.getDescricao(REGISTRO_RECEBIMENTOS);
    valorCampoTipoComplementoItem = ConfiguracoesEntradaSDI.getDescricao(COMPLEMENTO_ITEM);
    valorCampoTipoComplementoRecebimento = ConfiguracoesEntradaSDI.getDescricao(COMPLEMENTO_RECEBIMENTO);
    valorCampoTipoComplementoRecebimentoCartao = ConfiguracoesEntradaSDI.getDescricao(COMPLEMENTO_CARTAO);
    valorCampoTipoComplementoRecebimentoCheque = ConfiguracoesEntradaSDI.getDescricao(COMPLEMENTO_CHEQUE);
    valorCampoTipoComplementoSangria = ConfiguracoesEntradaSDI.getDescricao(COMPLEMENTO_SANGRIA);
    inicializouCamposTipo = true;
 }

  /**
   * Inicializa a tabela de percentuais com as tabelas armazenadas no banco de dados.
   */
  private void inicializaTabela() throws ExcecaoDadoInvalido, ExcecaoErroCAD {
     CSIDebug.println("		DadoMapeamantosTransacao->InitializaTabela->Inicio");
    // A failure here happens before any transaction is open, so it is only wrapped in
    // `ExcecaoErroCAD`, with no rollback.
    try { 
      getConCadastros().getCadastroBancoProdutos().beginTransaction(6);
    } 
    catch (ExcecaoCADFatal erro) {
      throw new ExcecaoErroCAD(erro);
    } 
    catch (ExcecaoCADTransacaoEmAndamento erro) {
      throw new ExcecaoErroCAD(erro);
    }
    catch (ExcecaoCADOpcaoInvalida erro) {
      throw new ExcecaoErroCAD(erro);
    }

    try{
		    // Faço as consultas na base de dados...
	      tabelaPercentual = new HashMap();
	      // Busco os codigos possiveis
        CSIDebug.println("		DadoMapeamantosTransacao->InitializaTabela->Vo buscar os codigos");
		    // Reads every registered percentual; only those whose type equals "ICMS" go into the
		    // table.
		    Collection c = getConCadastros().getCadastroPercentuais().busca(); 
		    Iterator en = c.iterator();
		    while (en.hasNext()) {
			     PercentualImpostoComCodigo p = (PercentualImpostoComCodigo)en.next();
            CSIDebug.println("		DadoMapeamantosTransacao->InitializaTabela->Vo incluir o elemento "+p.getCodigo()+
                             " Tipo e "+p.getTipo());
            if (p.getTipo().equals("ICMS")){
               // `substring(1,2)` takes the second character of the code and throws on codes
               // shorter than two characters.
               tabelaPercentual.put(p.getPercentual().getPercentual(),p.getCodigo().substring(1,2));
            }
        }
        CSIDebug.println("		DadoMapeamantosTransacao->InitializaTabela->Fim do loop ");
        // Having no ICMS rate at all counts as invalid data, so this throws instead of caching an
        // empty table.
        if (tabelaPercentual.isEmpty()){
			      throw new ExcecaoDadoInvalido("MSG_TRANS_008");
        }
        CSIDebug.println("		DadoMapeamantosTransacao->InitializaTabela->Fim do metodo ");
    }
    catch (ExcecaoObjetoInexistente erro) {
      try {
        getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
      } catch (ExcecaoCADFatal e) {
        // ignorado
      } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        // ignorado
      }
      throw new ExcecaoDadoInvalido("MSG_TRANS_008");
    }
    catch (ExcecaoCADFatal erro) {
        try {
            getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoCADFatal exception) {
            // ignorado
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            // ignorado
        }
      throw new ExcecaoErroCAD(erro);
    }
    try {
       //Dando commit...
       CSIDebug.println("		DadoMapeamantosTransacao->InitializaTabela->Vo dar o commit no banco de dados ");
	   // This commit passes 5, unlike the no-argument commits in `buscaForma` and `buscaPlano`.
	   // Any failure rolls back and becomes `ExcecaoErroCAD`, even though the table has already
	   // been filled.
	   getConCadastros().getCadastroBancoProdutos().commitTransaction(5);
	} catch (ExcecaoCADFatal erro) {
	   try {
		  getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal exception) {
			// ignorado
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			// ignorado
		  }
		throw new ExcecaoErroCAD(erro);
 	} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
 		try {
            getConCadastros().getCadastroBancoProdutos().rollbackTransaction();
      	} catch (ExcecaoCADFatal de) {
        	// ignorado
      	} catch (ExcecaoCADNaoHaTransacaoEmAndamento de) {
        	// ignorado
        }
        throw new ExcecaoErroCAD(e);
	}
  }
}
