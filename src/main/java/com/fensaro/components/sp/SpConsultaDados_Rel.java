/*
 * Answers existence questions for the SP component: each public method takes a key and returns
 * true when a matching record is found and false otherwise. Most lookups are handed to one of the
 * buscador objects held in fields. Others reach a register through getConcentradorCadastros().
 * Those open a transaction with option 6 on the database the register belongs to, run consulta,
 * commit, and rewrap each CAD failure as ExcecaoErroCAD. Transaction lookups pick a per-store
 * register and database from the store code inside the key. A few checks call FabricaDALEP
 * directly, and their answer depends on the type or status of the stored transaction.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantesBD.BuscadorDadosUnidadeEmbalagem;
import com.fensaro.info.constantesBD.BuscadorDadosUnidadeQtdProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.layoutsImpressao.BuscadorDadosLayout;
import com.fensaro.info.mercadologicos.BuscadorDadosMerdacologico;
import com.fensaro.info.mercadologicos.BuscadorDadosNivelMercadologico;
import com.fensaro.info.moeda.BuscadorDadosMoeda;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.opcoesMenu.BuscadorDadosOpcaoMenu;
import com.fensaro.info.parametrizacoes.BuscadorDadosConfComponente;
import com.fensaro.info.parametrizacoes.BuscadorDadosGrupoComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.planosPagamentos.BuscadorDadosPlanosPagemento;
import com.fensaro.info.produtos.BuscadorDadosProduto;
import com.fensaro.info.produtos.BuscadorDadosTipoProduto;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ChaveProdutoSerialNumber;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.BuscadorDadosFormaRecebimento;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.ChaveTela;
import com.fensaro.info.telaspdv.ChaveTelaComponente;
import com.fensaro.info.telaspdv.ChaveTelaGrupo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.tributos.BuscadorDadosCategoriaFiscal;
import com.fensaro.info.tributos.BuscadorDadosFiguraFiscal;
import com.fensaro.info.tributos.BuscadorDadosLocalFiscal;
import com.fensaro.info.tributos.BuscadorDadosNaturezaOperacao;
import com.fensaro.info.tributos.BuscadorDadosPercentualImposto;
import com.fensaro.info.usuarios.BuscadorDadosPerfilUsuario;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

/**
   Componente responsável pelos comandos relativos a consultas e 
   buscas do componente com o SP.<BR> 
**/

public class SpConsultaDados_Rel extends SP implements IntSpConsultaDados {
   /**
    * Read and written only through getRealizaControleAcesso and setRealizaControleAcesso here; it
    * starts false until a caller sets it.
    */
   private boolean realizaControleAcesso = false;
   public SP parametros;
   /**
    * Store register taken from FabricaDALEP in the constructor; it stays null when that call
    * fails, and consultaLoja checks for that before any use.
    */
   private IntRepositorioLojas cadLojas;
   /**
      Construtor.<BR>
      Define o tipo de componente e obtém o cadastro de lojas.<BR> 
      <I>ExcecaoConfiguracaoInvalida</I> será retornada se os parâmetros de 
      configurações indicados forem inválidos.<BR> 
      <I>ExcecaoEstadoInvalido</I> será retornada se este serviço está em um 
      estado não esperado.<BR> 
      @param cfg Parâmetros de configuração a serem utilizados por este serviço.          
      @exception ExcecaoConfiguracaoInvalida    
      @exception ExcecaoEstadoInvalido    
   **/
   public SpConsultaDados_Rel(ConfSpServers cfg) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
      // The superclass is built from cfg first. Java then runs the field initializers at the
      // bottom of the class, so every buscador field is already set when the statements below run.
      super(cfg);
      try {
         // Marks this component with type "00"; an ExcecaoTipoComponenteInvalido is caught and
         // dropped, so construction goes on with whatever type the superclass then holds.
         setTipoComponente("00");
      } catch(ExcecaoTipoComponenteInvalido e) { }
      try {
         // Any failure here is printed and not rethrown, so the object is still built with
         // cadLojas null; the problem only reaches a caller through consultaLoja.
         cadLojas = FabricaDALEP.getCadastroLojas();
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   public boolean consultaCadastroConstanteBDUnidadeEmbalagem(ChaveString chave) throws ExcecaoErroCAD {
   		CSIDebug.println("SPConsultaDados_Rel :: consultaCadastroConstanteBDUnidadeEmbalagem");
   		// Hands the key unchanged to buscUnidade; no transaction is opened here, unlike the
   		// methods that go through getConcentradorCadastros().
   		return buscUnidade.consultaCadastroConstanteBDUnidadeEmbalagem(chave);
   }

   public boolean consultaCadastroConstanteBDUnidadeQuantidadeProduto(ChaveString chave) throws ExcecaoErroCAD {
   		CSIDebug.println("SPConsultaDados_Rel :: consultaCadastroConstanteBDUnidadeQuantidadeProduto");
   		// Hands the key unchanged to buscQtdProduto, again without opening a transaction in this
   		// class.
   		return buscQtdProduto.consultaCadastroConstanteBDUnidadeQuantidadeProduto(chave);
   }
   
    /**
      Atende à requisição de <I>consultaCampoDicionario()</I>.<BR>
      Retorna <I>true</I> se o campo que representa <I>chave</I> foi encontrado;
      retorna <I>false</I> se nenhum campo for encontrado para a <I>chave</I>.
      @param chave Chave do Campo de Dicionário desejado.
      @return <i>true</i> se o Campo com chave <i>chave</i> foi encontrado, <i>false</i> caso contrário.
      @exception ExcecaoErroCAD Se houver um erro interno do CAD.
      @see CadastroDicionario
    **/
	public boolean consultaCampoDicionario(ChaveString chave) throws ExcecaoErroCAD {
		CadastroDicionario dic;
		try {
			// Getting the dictionary register can throw ExcecaoLocal, which is wrapped so callers
			// deal only with ExcecaoErroCAD.
			dic = getConcentradorCadastros().getCadastroDicionario();
		} catch(ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			// The dictionary lookup runs inside a transaction on the product database register,
			// begun with option 6. If a transaction is already open there,
			// ExcecaoCADTransacaoEmAndamento is raised and wrapped like the other two failures.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		// The result is kept in a local so it can be returned after the transaction has been
		// committed.
		boolean result = dic.consulta(chave);
		try {
			// Closes the transaction begun above. If none is open,
			// ExcecaoCADNaoHaTransacaoEmAndamento becomes ExcecaoErroCAD and the lookup result is
			// not returned.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}
	
   /**
   * Atende à requisição <i>consultaCategoriaFiscal()</i>.<BR>
   * Retorna <b>true</b> se a categoria Fiscal é conhecida no sistema.
   **/
   public boolean consultaCategoriaFiscal(ChaveString chave) throws ExcecaoErroCAD{
   	  CSIDebug.println("SPConsultaDados_Rel :: consultaCategoriaFiscal");
      // Delegates the ChaveString to buscCatFiscal; the String overload below passes the raw text
      // to the same buscador.
      return buscCatFiscal.consultaCategoriaFiscal(chave);
   } 

   public boolean consultaCategoriaFiscal(String chave) throws ExcecaoErroCAD {	
   	  CSIDebug.println("SPConsultaDados_Rel :: consultaCategoriaFiscal");
	  return buscCatFiscal.consultaCategoriaFiscal(chave);
   } 

   public boolean consultaConfComponente(String chave) throws ExcecaoErroCAD {
   	   // Passes the string key straight to buscConfComp, with no transaction and no debug trace.
   	   return buscConfComp.consultaConfComponente(chave);
   }

   /**
   * Atende a requisição <i>consultaDadosProduto()</i>. 
   * Retorna <b>true</b> se o produto é conhecido no sistema.
   **/
   public boolean consultaDadosProduto(CodGeral chave) throws ExcecaoErroCAD {
		CadastroProdutoEP cadastroProduto;
		try {
			// Reads the product register directly under a transaction; consultaProduto instead
			// asks buscDadosProd, so the two overloads of consultaDadosProduto take different
			// paths.
			cadastroProduto = getConcentradorCadastros().getCadastroProduto();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			// Same begin, query and commit sequence as consultaCampoDicionario, on the product
			// database.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		boolean result = cadastroProduto.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   }
  
   public boolean consultaDadosProduto(String chave) throws ExcecaoErroCAD, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		// Building the CodGeral can throw ExcecaoCodigoInvalido or ExcecaoDigitoInvalido before
		// any lookup. The call then goes through consultaProduto, which uses the buscDadosProd
		// path and not the register path of the CodGeral overload above.
		return consultaProduto(new CodGeral(chave));
   }

   /**
   * Atende a requisição <i>consultaEvento()</i>. 
   * Retorna <b>true</b> se o Evento é conhecido no sistema.
   **/
   public boolean consultaEvento(ChaveString chave) throws ExcecaoErroCAD {
	  	// Queries the events register from FabricaDALEP directly; no transaction is opened in this
	  	// class for events.
	  	return FabricaDALEP.getCadastroEventos().consulta(chave);
   }
  
   public boolean consultaEvento(String chave) throws ExcecaoErroCAD {
		// Wraps the text in a ChaveString so both overloads query the events register with the
		// same key type.
		return FabricaDALEP.getCadastroEventos().consulta(new ChaveString(chave));
   }

   public boolean consultaFiguraFiscal(ChaveString chave) throws ExcecaoErroCAD {
   	   CSIDebug.println("SPConsultaDados_Rel :: consultaFiguraFiscal");
       return buscFigFiscal.consultaFiguraFiscal(chave);
   }  
  
   public boolean consultaFiguraFiscal(String chave) throws ExcecaoErroCAD {
   	   CSIDebug.println("SPConsultaDados_Rel :: consultaFiguraFiscal");
       return buscFigFiscal.consultaFiguraFiscal(chave);
   }

   /**
   * Atende a requisição <I>consultaFormasRecebimento()</I>.<BR>
   * Retorna <I>true</I> se o código representado por <I>chave</I> é uma forma de recebimento conhecida pelo 
   * sistema; retorna <I>false</I> caso contrário.<BR>
   * <I>ExcecaoErroCAD</I> será retornada, se houver algum problema interno no sistema do CAD.
   */
   public boolean consultaFormasRecebimento(int chave) throws ExcecaoErroCAD {
       boolean result;
       // The int is wrapped in ChaveInteira, so both overloads reach
       // buscfReceb.consultaRecebimento with the same key type.
       result = buscfReceb.consultaRecebimento(new ChaveInteira(chave));
       return result;
   }
   
   public boolean consultaFormasRecebimento(ChaveInteira chave) throws ExcecaoErroCAD {
       boolean result;
       result = buscfReceb.consultaRecebimento(chave);
       return result;
   }   
   
   /**
   * Atende à requisição <I>consultaFuncaoUsuario()</I>.<BR>
   */
   public boolean consultaFuncaoUsuario(String usuario) throws ExcecaoErroCAD {
   		// Delegates the user text unchanged to buscPerfil.
   		return buscPerfil.consultaFuncaoUsuario(usuario);
   }
  
   public boolean consultaHistoricoCheque(CodigoPessoa chave) throws ExcecaoErroCAD {
   		CadastroHistoricosCliente cadastroHistoricosCliente;
		try {
			// The cheque history register belongs with the credit information database, so the
			// transaction below is opened there and not on the product database.
			cadastroHistoricosCliente = getConcentradorCadastros().getCadastroHistoricosCliente();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			// Begins on the credit information database with option 6; each of the three failures
			// is wrapped as ExcecaoErroCAD.
			getConcentradorCadastros().getCadastroBancoInformacoesCredito().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		// The lookup runs between begin and commit on the same credit information database.
		boolean result = cadastroHistoricosCliente.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoInformacoesCredito().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   }
  
   /**
   * Atende à requisição <I>consultaItemGrupo()</I>.<BR>
   * Retorna <I>true</I> se o grupo-item representado por <I>chave</I> é conhecido no sistema; 
   * retorna <I>false</I> caso contrário.<BR>
   **/
   public boolean consultaItemGrupo(ChaveString chave) throws ExcecaoErroCAD {
   		CadastroItemGrupo cadastroItmGrupo;
		try {
			// Item groups are read under a transaction on the product database, following the same
			// begin, query and commit steps as the product lookup.
			cadastroItmGrupo = getConcentradorCadastros().getCadastroItemGrupo();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		boolean result = cadastroItmGrupo.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   }
  
   public boolean consultaLayout(ChaveString chave) throws ExcecaoErroCAD{
   		CSIDebug.println("SPConsultaDados_Rel :: consultaLayout");
   		// Delegates the ChaveString to buscLayout after a debug trace.
   		return buscLayout.consultaLayout(chave);
   }
 
   public boolean consultaLayout(String chave) throws ExcecaoErroCAD{
   	    CSIDebug.println("SPConsultaDados_Rel :: consultaLayout");
        // The String overload passes the raw text to the same buscLayout method name.
        return buscLayout.consultaLayout(chave);	
   }
  
   public boolean consultaLocalFiscal(ChaveString chave) throws ExcecaoErroCAD {
      // Both overloads delegate to buscLocFisc with the key unchanged.
      return buscLocFisc.consultaLocalFiscal(chave);
   } 
  
   public boolean consultaLocalFiscal(String chave) throws ExcecaoErroCAD{
      return buscLocFisc.consultaLocalFiscal(chave);
   }
   
   /**
   * Atende à requisição <i>consultaLoja()</i>.<BR>
   * Retorna <b>true</b> se o código representado por <i>chave</i> 
   * é uma loja conhecida pelo sistema.
   */
   public boolean consultaLoja(ChaveString chave) throws ExcecaoErroCAD {
   	   // Guards the case where the constructor could not obtain the store register. The failure
   	   // reaches the caller as an ExcecaoErroCAD with a local cause instead of a
   	   // NullPointerException.
   	   if(cadLojas == null) throw new ExcecaoErroCAD(new ExcecaoLocal("Error initializing cadLojas"));
   	   return cadLojas.consulta(chave);
   }
   
   /**
   * Atende a requisição <i>consultaMercadologico()</i>. 
   * Retorna <b>true</b> se o mercadologico existe no sistema.
   **/
   public boolean consultaMercadologico(String chave) throws ExcecaoErroCAD {
	  	boolean result;
	  	// buscfMerc is called with a ChaveString built from the text key.
	  	result = buscfMerc.consultaMercadologico(new ChaveString(chave));
	  	return result;
   }
  
   public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD{
      // Both currency overloads delegate to buscMoeda with the key unchanged.
      return buscMoeda.consultaMoeda(chave);
   } 
  
   public boolean consultaMoeda(String chave) throws ExcecaoErroCAD{
   	  return buscMoeda.consultaMoeda(chave);
   }
  
   public boolean consultaMontadora(int chave) throws ExcecaoErroCAD {
       // Logs the raw int before any register is touched.
       CSIDebug.println("Consultando montadora com chave: "+chave);
       boolean result = false;
		CadastroMontadora cadastroMontadora;
		try {
			// The manufacturers register is queried under a transaction on the product database.
			cadastroMontadora = getConcentradorCadastros().getCadastroMontadoras();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		// Wraps the int in ChaveInteira, so this overload and the next one query the register with
		// the same key type.
		result = cadastroMontadora.consulta(new ChaveInteira(chave));
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   } 
   
   public boolean consultaMontadora(ChaveInteira chave) throws ExcecaoErroCAD {
       // Repeats the steps of the int overload, passing the given ChaveInteira straight to the
       // register.
       CSIDebug.println("Consultando montadora com chave: "+chave);
       boolean result = false;
		CadastroMontadora cadastroMontadora;
		try {
			cadastroMontadora = getConcentradorCadastros().getCadastroMontadoras();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		result = cadastroMontadora.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   } 
  
   public boolean consultaNaturezaOperacao(ChaveString chave) throws ExcecaoErroCAD{
      // Both overloads delegate to buscNatOperacao with the key unchanged.
      return buscNatOperacao.consultaNaturezaOperacao(chave);
   }  
   
   public boolean consultaNaturezaOperacao(String chave) throws ExcecaoErroCAD {
      return buscNatOperacao.consultaNaturezaOperacao(chave);
   }
  
   public boolean consultaNivelMercadologico(int chave) throws ExcecaoErroCAD {
       // The int and ChaveInteira overloads both delegate to buscNivelMerc with the key unchanged.
       return buscNivelMerc.consultaNivelMercadologico(chave);
   } 
  
   public boolean consultaNivelMercadologico(ChaveInteira chave) throws ExcecaoErroCAD {
       return buscNivelMerc.consultaNivelMercadologico(chave);
   } 
  
   public boolean consultaOpcaoMenu(ChaveString chave) throws ExcecaoErroCAD{
      CSIDebug.println("SPBuscaConsultaDados_Rel :: consultaOpcaoMenu");
      // Delegates to buscOpcaoMenu after a debug trace.
      return buscOpcaoMenu.consultaOpcaoMenu(chave);
   }
  
   public boolean consultaOpcaoMenu(String chave) throws ExcecaoErroCAD {
   	   CSIDebug.println("SPBuscaConsultaDados_Rel :: consultaOpcaoMenu");
       return buscOpcaoMenu.consultaOpcaoMenu(chave);
   }
  
   public boolean consultaPercentualImposto(ChaveString chave) throws ExcecaoErroCAD {
   	   CSIDebug.println("SpBuscaDadosPorChave_Rel :: consultaPercentualImposto");
   	   // Delegates to buscPercImposto after a debug trace; the String overload does the same with
   	   // the raw text.
   	   return buscPercImposto.consultaPercentualImposto(chave);
   }
   
   public boolean consultaPercentualImposto(String chave) throws ExcecaoErroCAD {
   	   CSIDebug.println("SpBuscaDadosPorChave_Rel :: consultaPercentualImposto");
   	   return buscPercImposto.consultaPercentualImposto(chave);
   } 
  
   public boolean consultaPlanoPagamento(ChaveInteira chave) throws ExcecaoErroCAD {
      // Only a ChaveInteira overload exists for payment plans; it delegates to buscPlanPag.
      return buscPlanPag.consultaPlanoPagamento(chave);
   } 
   
   public boolean consultaProduto(CodGeral chave) throws ExcecaoErroCAD{
      // Goes through buscDadosProd and opens no transaction here, unlike
      // consultaDadosProduto(CodGeral).
      return buscDadosProd.consulta(chave);
   }
   
   public boolean consultaProduto(String chave) throws ExcecaoErroCAD, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
   	  // Building the CodGeral can throw ExcecaoCodigoInvalido or ExcecaoDigitoInvalido before the
   	  // lookup is reached.
   	  return consultaProduto(new CodGeral(chave));
   }  
  
   /**
   * Atende a requisição <i>consultaRestricoesCheque()</i>.<BR>
   * Retorna <b>true</b> se a Pessoa representada pelo Codigo de Pessoa 
   * <i>chave</i> possui restrições para pagamento com cheque registradas; 
   * retorna <b>false</b> caso contrário.<BR>
   **/
   public boolean consultaRestricoesCheque(CodigoPessoa chave) throws ExcecaoErroCAD {
   		CadastroRestricoesCheque cadastroRestricoesCheque;
		try {
			// Cheque restrictions are read from the credit information database with the same
			// begin, query and commit steps as consultaHistoricoCheque.
			cadastroRestricoesCheque = getConcentradorCadastros().getCadastroRestricoesCheque();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoInformacoesCredito().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		boolean result = cadastroRestricoesCheque.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoInformacoesCredito().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   }
   
   public boolean consultaTelaPDV(ChaveTela chave) throws ExcecaoErroCAD 
   {
        CadastroTelaPDV cadastroTelaPDV; 
		try {
			// The screen register and the users register are fetched in one try, so a fatal error
			// from either one is wrapped the same way.
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();	
			getConcentradorCadastros().getCadastroUsuarios();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			// Screen lookups run in a transaction on the component configuration database.
			getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		boolean result;
        try {
            // Unlike most lookups here, a failed screen lookup rolls the transaction back before
            // the error propagates.
            result = cadastroTelaPDV.consulta(chave);
	    } catch (ExcecaoErroCAD e) {
	        try {
	            // Any failure of the rollback is ignored, so the caller receives the original
	            // ExcecaoErroCAD from the lookup and not a rollback error.
	            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
	        } catch (Exception f) {
	        }
	        throw e;
	    }
    		try {
			// The commit is reached only after a lookup that did not throw.
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	    return result;	
    }
    
    public boolean consultaTelaPDV(String codInternoUsuario, int chaveOpcional, String codigo) throws ExcecaoErroCAD
    {
    	// Every trace in this method uses debug level 3.
    	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Entrei no consultaTelaPDV", 3);
        ChaveTela tela = null;
        // 1: tela de componente, 2: tela de grupo, 0: tela base
        if (chaveOpcional == 1)
        {
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Vou criar ChaveTelaComponente", 3);
        	// The component screen key combines the user code with codigo.
        	tela = new ChaveTelaComponente(codInternoUsuario, codigo);
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Criar ChaveTelaComponente OK: " + tela, 3);
        }
        else if (chaveOpcional == 2)
        {
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Vou criar ChaveTelaGrupo", 3);
        	// The group screen key combines the user code with codigo.
        	tela = new ChaveTelaGrupo(codInternoUsuario, codigo);
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Criar ChaveTelaGrupo OK: " + tela, 3);
        }
        else if (chaveOpcional == 0) {
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Vou criar ChaveTela", 3);
        	// The base screen key uses only codInternoUsuario, so codigo plays no part in this
        	// case.
        	tela = new ChaveTela(codInternoUsuario);
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Criar ChaveTela OK: " + tela, 3);
        }
        // From here the steps match the ChaveTela overload above: register, transaction on the
        // configuration database, lookup with rollback on error, then commit. For example,
        // consultaTelaPDV(u, 2, g) builds ChaveTelaGrupo(u, g) and returns whether that group
        // screen exists.
        CadastroTelaPDV cadastroTelaPDV; 
		try {
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();	
			getConcentradorCadastros().getCadastroUsuarios();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		boolean result;
        try {
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Vou consultar", 3);
            result = cadastroTelaPDV.consulta(tela);
        	CSIDebug.println("SpConsultaDados -> consultaTelaPDV -> Consulta OK: " + result, 3);
	    } catch (ExcecaoErroCAD e) {
	        try {
	            getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
	        } catch (Exception f) {
	        }
	        throw e;
	    }
	    try {
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	    return result;	
    }
  
   public boolean consultaTipoProduto(String chave) throws ExcecaoErroCAD {
       // Delegates the text key to buscTpProd.
       return buscTpProd.consultaTipoProduto(chave);
   }  
  
   public boolean consultaTransacao(ChaveTransacao chave) throws ExcecaoErroCAD {
		TLog cadastroTransacao;
		try {
			// The store code in the key picks the per-store transaction register. The same code is
			// used again for begin and commit, so the transaction and the query both target that
			// store's database.
			cadastroTransacao = getConcentradorCadastros().getCadastroTransacoesPorLoja(chave.getCodigoLoja());
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		// True when a transaction with this key is found; its type is not checked.
		boolean result = cadastroTransacao.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   }
   
   public boolean consultaUsuario(ChaveString chave) throws ExcecaoErroCAD {
   		CSIDebug.println("SpBuscaDadosPorChave_Rel :: consultaUsuario");
   	   	return buscUsuario.consultaUsuario(chave);
   }
  
   public boolean consultaUsuario(String chave) throws ExcecaoErroCAD {
   	  	CSIDebug.println("SpBuscaDadosPorChave_Rel :: consultaUsuario");
   	    return buscUsuario.consultaUsuario(chave);
   }
   
   public boolean getRealizaControleAcesso() {
        return realizaControleAcesso;
    }
    
   public String getTipoComponente() {
      	// Returns the value held by SP, which the constructor tries to set to "00".
      	return super.getTipoComponente();
   }
  
   public void preparaTelaPowerOn() {
 
   }
   
   public void setRealizaControleAcesso(boolean newValue) {
        realizaControleAcesso = newValue;
   }
   
   public void setTipoComponente(String newTipoComponente) throws ExcecaoTipoComponenteInvalido {
       // Passes the value to SP unchanged; SP may reject it with ExcecaoTipoComponenteInvalido.
       super.setTipoComponente(newTipoComponente);
   }  
   
   public boolean consultaGrupoComponente(String chave) throws ExcecaoErroCAD {
      // Logs the key and then delegates to buscGrupoComp.
      CSIDebug.println("Consultando grupo de componente com chave: "+chave);
      return buscGrupoComp.consultaGrupoComponente(chave);
   }  
    
   public boolean consultaTransacaoVendaComPedido(ChaveTransacao chave) throws ExcecaoErroCAD {
	   TLogVenda cadastroTrans;
	   try {
		   // Sale transactions are read from the per-store sale register, while the transaction is
		   // opened on the per-store transaction database for the same store code.
		   cadastroTrans = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(chave.getCodigoLoja());
	   } catch(ExcecaoCADFatal e) {
		   throw new ExcecaoErroCAD(e);
	   }
	   try {
		   getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).beginTransaction(6);
	   } catch(ExcecaoCADFatal e) {
		   throw new ExcecaoErroCAD(e);
	   } catch(ExcecaoCADTransacaoEmAndamento e) {
		   throw new ExcecaoErroCAD(e);
	   } catch(ExcecaoCADOpcaoInvalida e) {
		   throw new ExcecaoErroCAD(e);
	   }
	   // True when the sale register finds the key; the query runs inside the transaction on that
	   // store's database.
	   boolean result = cadastroTrans.consulta(chave);
	   try {
		   getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).commitTransaction();
	   } catch(ExcecaoCADFatal e) {
		   throw new ExcecaoErroCAD(e);
	   } catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
		   throw new ExcecaoErroCAD(e);
	   }
	   return result;
   }  

   /**
    * Atende a requisição <i>consultaFechamentoX()</i>.<BR>
    * Retorna <b>true</b> se a transação representada por <i>chave</i> 
    * é uma transação válida de FechamentoX, <b>false</b> caso contrário.
    * 
    */
   public boolean consultaFechamentoX(ChaveTransacao chave) throws ExcecaoErroCAD {
	   boolean result = false;
	   Transacao trans;
	   try {
		   // Reads through the transaction register from FabricaDALEP with no transaction opened.
		   // A found transaction counts only when it is a TransSaidaOperador, so any other stored
		   // type gives false.
		   trans = FabricaDALEP.getCadastroTransacoes().busca(chave);		   
		   result = (trans instanceof TransSaidaOperador);		   
	   } catch (ExcecaoObjetoInexistente e) {
		   // A missing key is not an error here and simply yields false.
		   result = false;
	   }
	   return result;
   }  

   /**
    * Atende a requisição <i>consultaFechamentoZ()</i>.<BR>
    * Retorna <b>true</b> se a transação representada por <i>chave</i> 
    * é uma transação válida de FechamentoZ, <b>false</b> caso contrário.
    * 
    */
   public boolean consultaFechamentoZ(ChaveTransacao chave) throws ExcecaoErroCAD {
      boolean result = false;
	  Transacao trans;
	  try {
		  // True only when the stored transaction is a TransFechamentoZ; any other transaction
		  // type under this key yields false.
		  trans = FabricaDALEP.getCadastroTransacoes().busca(chave);
		  result = trans instanceof TransFechamentoZ;
	  } catch(ExcecaoObjetoInexistente e) {
		  // A key with no stored transaction yields false instead of an exception.
		  result = false;
	  }
	  return result;
   }  

   /**
    * Atende a requisição <i>consultaTransacaoCancelamentoVenda()</i>.<BR>
    * Retorna <b>true</b> se a transação representada por <i>chave</i> 
    * existe, <b>false</b> caso contrário.
    * 
    */
   public boolean consultaTransacaoCancelamentoVenda(ChaveTransacao chave) throws ExcecaoErroCAD {
		TLog cadastroTrans;
		try {
			// Follows the same per-store path as consultaTransacao: true when any transaction with
			// this key exists, whatever its type.
			cadastroTrans = getConcentradorCadastros().getCadastroTransacoesPorLoja(chave.getCodigoLoja());
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		boolean result = cadastroTrans.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
   }  

   /**
    * Atende a requisição <i>existeCancelamento()</i>.<BR>
    * Retorna <b>true</b> se existe cancelamento para a transação 
    * representada por <i>chave</i>, <b>false</b> caso contrário.
    * 
    */
	public boolean existeCancelamento(ChaveTransacao chave) throws ExcecaoErroCAD {
		TLog cadastroTrans;
		try {
			cadastroTrans = getConcentradorCadastros().getCadastroTransacoesPorLoja(chave.getCodigoLoja());
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		// Asks the register whether a cancellation exists for the transaction, not whether the key
		// itself exists.
		boolean result = cadastroTrans.existeCancelamento(chave);
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

    /**
    * Atende a requisição <i>consultaFechamentoLojaDia()</i>.<BR>
    * Retorna <b>true</b> se o fechamento do dia <i>data</i> da loja <i>chave</i> 
    * foi executado com sucesso, <b>false</b> caso contrário.
    * 
    */
	public boolean consultaFechamentoLojaDia(Data data, String chave) throws ExcecaoErroCAD {
		boolean result;
		try {
			// Finds the day-closing transaction for the store and date through the transaction
			// register from FabricaDALEP.
			TransFechamentoDia trans = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(chave, data);
			// An exact, case-sensitive comparison with "sucesso"; any other status string, such as
			// "Sucesso", gives false.
			result = trans.getStatusExecucao().equals("sucesso");
		} catch(ExcecaoObjetoInexistente e) {
			// No closing recorded for that store and date counts as false.
			result = false;
		}
		return result;
	}
	
    /**
    * Atende a requisicao <i>consultaFechamentoZPDV()</i>.<BR>
    * Retorna <b>true</b> se existe fechamento Z do PDV <i>numPDV</i> na data indicada.
    */
	public boolean consultaFechamentoZPDV(Data data, String loja, String numPDV) throws ExcecaoErroCAD {
		boolean result;
		try {
			// Asks for the transactions of this store, date and PDV number, passing the fixed type
			// argument 24 to the register.
			Collection collTrans = FabricaDALEP.getCadastroTransacoes().buscaTransacoesComponenteTipo(loja, data, numPDV, 24);
			// One match or many gives true. An empty collection gives false, the same answer as
			// ExcecaoObjetoInexistente below.
			result = !collTrans.isEmpty();
		} catch(ExcecaoObjetoInexistente e) {
			result = false;
		}
		return result;
	}

    /**
    * Atende a requisição <i>consultaProdutoSerialNumber()</i>.<BR>
    * 
    */
	public boolean consultaProdutoSerialNumber(String codigo, String loja, String serialNumber) throws ExcecaoErroCAD{
		// the product is looked up where the product page writes it, the EP's relational register
		BuscadorDadosProduto cadastroProd = BuscadorDadosProduto.getMyInstance();
		// The product search runs in a transaction on the product database. That transaction is
		// committed before the serial-number database is touched, so the two transactions here
		// never overlap.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}		
		
		// Both start null. codGeral still being null after the search means no product was found,
		// which makes the result false without querying serial numbers.
		CodGeral codGeral = null;		
		ProdutoEP prod = null;
		
		// se o código não for um NSCU válido ou não existir, tenta pelo código externo
		try {
			// CodGeral may reject codigo with ExcecaoCodigoInvalido or ExcecaoDigitoInvalido.
			// Those two exceptions and a missing product each lead to the same external-code
			// fallback.
			codGeral = new CodGeral(codigo);
			prod = cadastroProd.buscaProduto(codGeral);
		} catch (ExcecaoCodigoInvalido e) {
			try {
				prod = cadastroProd.buscaProdutoPorCodExterno(codigo);
				// On success the key switches to the product's NSCU, so the serial lookup uses it.
				// For example, if codigo is rejected by CodGeral but matches a product's external
				// code, codGeral becomes that product's getNscu().
				codGeral = prod.getNscu();
			} catch (ExcecaoObjetoInexistente e1) {
				codGeral = null;
			}
		} catch (ExcecaoDigitoInvalido e) {
			try {
				prod = cadastroProd.buscaProdutoPorCodExterno(codigo);
				codGeral = prod.getNscu();
			} catch (ExcecaoObjetoInexistente e1) {
				codGeral = null;
			}
		} catch (ExcecaoObjetoInexistente e) {
			try {
				prod = cadastroProd.buscaProdutoPorCodExterno(codigo);
				codGeral = prod.getNscu();
			} catch (ExcecaoObjetoInexistente e1) {
				// Resetting to null matters in this branch: a valid CodGeral was already assigned,
				// and without the reset it would stay set even though no product was found.
				codGeral = null;
			}
		}
		try {
			// Closes the product transaction before the per-store serial register is opened.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		
		CadastroProdutoSerialNumber cadastroProdSerial;
		try {
			// The serial-number register and its database are chosen by loja.
			cadastroProdSerial = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja(loja);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		
		boolean result;
		if(codGeral != null) {
			try {
				// The key is built from the resolved product code, the store and the serial
				// number.
				result = cadastroProdSerial.consulta(new ChaveProdutoSerialNumber(codGeral, loja, serialNumber));
			} catch (ExcecaoDadoInvalido e) {
				// An ExcecaoDadoInvalido from building or querying the key counts as not found.
				result = false;
			}
		}
		else 
			result = false;

		try {
			// The commit also runs when codGeral is null, so the transaction opened above is
			// closed on both branches.
			getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja(loja).commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	} 

	/**
	* Atende a requisição <i>consultaTransacaoPagamento()</i>.<BR>
    * Retorna <b>true</b> se a transação representada por <i>chave</i> 
    * existe, <b>false</b> caso contrário.
    * 
    */
	public boolean consultaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoErroCAD {
		TLog cadastroTrans;
		try {
			// Same per-store path as consultaTransacao: true when any transaction with this key
			// exists, whatever its type.
			cadastroTrans = getConcentradorCadastros().getCadastroTransacoesPorLoja(chave.getCodigoLoja());
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).beginTransaction(6);
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		boolean result = cadastroTrans.consulta(chave);
		try {
			getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(chave.getCodigoLoja()).commitTransaction();
		} catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}   
   
   
   /**
    * Each buscador is taken from its getMyInstance when the object is built, after super(cfg)
    * returns and before the constructor body runs. The delegating consulta methods above rely on
    * these fields being set.
    */
   private BuscadorDadosMoeda buscMoeda                                   = BuscadorDadosMoeda.getMyInstance();
   private BuscadorDadosNaturezaOperacao buscNatOperacao                   = BuscadorDadosNaturezaOperacao.getMyInstance();
   private BuscadorDadosOpcaoMenu buscOpcaoMenu                 = BuscadorDadosOpcaoMenu.getMyInstance();
   private BuscadorDadosPerfilUsuario buscPerfil                          = BuscadorDadosPerfilUsuario.getMyInstance();
   private BuscadorDadosUsuario buscUsuario                               = BuscadorDadosUsuario.getMyInstance();
   private BuscadorDadosLocalFiscal buscLocFisc                           = BuscadorDadosLocalFiscal.getMyInstance();
   private BuscadorDadosPlanosPagemento buscPlanPag                       = BuscadorDadosPlanosPagemento.getMyInstance();
   private BuscadorDadosCategoriaFiscal buscCatFiscal                     = BuscadorDadosCategoriaFiscal.getMyInstance();
   private BuscadorDadosFiguraFiscal buscFigFiscal                        = BuscadorDadosFiguraFiscal.getMyInstance();
   private BuscadorDadosPercentualImposto buscPercImposto                 = BuscadorDadosPercentualImposto.getMyInstance();
   private BuscadorDadosMerdacologico buscfMerc                           = BuscadorDadosMerdacologico.getMyInstance();
   private BuscadorDadosFormaRecebimento buscfReceb                       = BuscadorDadosFormaRecebimento.getMyInstance();
   private BuscadorDadosTipoProduto buscTpProd                            = BuscadorDadosTipoProduto.getMyInstance();
   private BuscadorDadosConfComponente buscConfComp                       = BuscadorDadosConfComponente.getMyInstance();
   private BuscadorDadosGrupoComponente buscGrupoComp                     = BuscadorDadosGrupoComponente.getMyInstance();
   private BuscadorDadosNivelMercadologico buscNivelMerc                  = BuscadorDadosNivelMercadologico.getMyInstance();
   private BuscadorDadosLayout buscLayout                                 = BuscadorDadosLayout.getMyInstance();
   private BuscadorDadosUnidadeQtdProduto buscQtdProduto                  = BuscadorDadosUnidadeQtdProduto.getMyInstance();
   private BuscadorDadosUnidadeEmbalagem buscUnidade                      = BuscadorDadosUnidadeEmbalagem.getMyInstance();
   /**
    * Used by consultaProduto; consultaProdutoSerialNumber calls
    * BuscadorDadosProduto.getMyInstance() again for its own local.
    */
   private BuscadorDadosProduto buscDadosProd                             = BuscadorDadosProduto.getMyInstance();

	public boolean consultaEventoRecebimento(ChaveInteira chaveForma, Periodo chavePeriodo) throws ExcecaoErroCAD{
		// Passes null as the first argument, along with the form and period keys, to the register
		// from FabricaDALEP; no transaction is opened here.
		return FabricaDALEP.getCadastroEventoRecebimento().consulta(null, chaveForma, chavePeriodo);
	}

	public boolean consultaFormaTipoTef(ChaveInteira chave) throws ExcecaoErroCAD{
		// Only the int value of the key is passed to eFormaTEF on the register from
		// getCadastroResumo.
		return FabricaDALEP.getCadastroResumo().eFormaTEF(chave.getValor());
	}

}
