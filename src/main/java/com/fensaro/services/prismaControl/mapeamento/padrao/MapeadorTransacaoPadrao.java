package com.fensaro.services.prismaControl.mapeamento.padrao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoMapeamentoMensagem;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.GerenciadorCadastros;
import com.fensaro.services.prismaControl.mapeamento.ConcentradorMapeamentos;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Mapeador responsavel por montar a String e Collection de 
 * Strings contendo as Transacoes. 
 */
public class MapeadorTransacaoPadrao implements InterfaceMapeamento {

  private ConcentradorMapeamentos concMapeamento;
  private InterfaceMapeamento intMapeamento;
  private CADBancoProdutos cadBanco;
  private CadastroProduto cadProduto;
  
  /**
   * Obtem o banco e o cadastro de produtos e faz uma busca inicial
   * pelo produto de codigo "1", ignorando falhas.
   */
  public MapeadorTransacaoPadrao(){
    // Setup failures are not reported to the caller. A failure in the first search only triggers a
    // rollback, and its own exceptions are ignored.
    try{
	  GerenciadorCadastros gerEmpresaCadastros = new GerenciadorCadastros();
      cadBanco = gerEmpresaCadastros.getBancoProdutos();
      cadProduto = gerEmpresaCadastros.getCadProduto(cadBanco);
      concMapeamento = ConcentradorMapeamentos.getMyInstance();
      // This calls the shared concentrator, so it replaces the mapper that getMapeador returns for
      // unknown types.
      intMapeamento = concMapeamento.getMapeador(1);
      

        try {
          // The search has to run between begin and commit on cadBanco.
          cadBanco.beginTransaction(6);

          // buscando pelo produto
          cadProduto.busca(new CodGeral("1"));
          cadBanco.commitTransaction();
                        	                  
       } catch (Exception erro){
          try {
            cadBanco.rollbackTransaction();
          } catch (Exception repasseServico) { }
      }
		
    } catch (ExcecaoCADFatal e){
    }
  }
  
  /**
   * Busca o produto pelo NSU no banco de produtos.
   */
  private Produto buscaProduto(CodGeral nsuProduto) throws ExcecaoProcessamentoComando{
    CSIDebug.println("** MapeadorTransacaoPadrao: buscaProduto: acessando o banco de produtos", Integer.MAX_VALUE);

    Produto prod = null;

    //efetua o begin para o cad
    try{
      CSIDebug.println("** MapeadorTransacaoPadrao: buscaProduto: begin transaction no banco de produtos", Integer.MAX_VALUE);
      // Each product lookup opens its own transaction. A transaction already in progress is
      // reported as GWPR0041 rather than joined.
      cadBanco.beginTransaction(6);
    }catch(ExcecaoCADTransacaoEmAndamento e){
      throw new ExcecaoProcessamentoComando("GWPR0041","992",e); //** Transação em andamento **//
    }catch(ExcecaoCADOpcaoInvalida e){
      throw new ExcecaoProcessamentoComando("GWPR0042","992",e);   //** Opção inválida**//
    }catch(ExcecaoCADFatal e){
      throw new ExcecaoProcessamentoComando("GWPR0025","992",e); //** Erro Fatal **//
    }

    CSIDebug.println("** MapeadorTransacaoPadrao: buscaProduto: buscando codigo do produto...", Integer.MAX_VALUE);
	try{
      prod = cadProduto.busca(nsuProduto);
      if (prod == null){
        throw new ExcecaoProcessamentoComando("GWPR0161","986"); //Produto nao encontrado
      }
	}catch(ExcecaoObjetoInexistente e){
      e.printStackTrace();  	
	}catch (ExcecaoErroCAD e) {
	  e.printStackTrace();
    }

    //efetua o commit para o cad
    CSIDebug.println("** MapeadorTransacaoPadrao: buscaProduto: commit transaction no banco de produtos", Integer.MAX_VALUE);
    try{
	  // A failed commit is followed by a rollback before an ExcecaoProcessamentoComando is thrown.
	  cadBanco.commitTransaction();
 
      return prod;
	  
    }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
      try{
        cadBanco.rollbackTransaction();
        throw new ExcecaoProcessamentoComando("GWPR0044","992",e); 	            //** Não há transação em andamento **//
      }catch(ExcecaoCAD ex){
	    throw new ExcecaoProcessamentoComando("GWPR0049","992",ex); //** Erro na tentativa de efetuar ROLLBACK **//  
      }	
    }catch (ExcecaoCADFatal e){
	  try{
        cadBanco.rollbackTransaction();
	    throw new ExcecaoProcessamentoComando("GWPR0025","992",e);	//** Erro Fatal **//
	  }catch(ExcecaoCAD ex){
        throw new ExcecaoProcessamentoComando("GWPR0049","992",ex);	//** Erro na tentativa de efetuar ROLLBACK **//
	  }
    }
  }


  /**
   * Ainda nao implementado, retorna null.
   */
  private Collection fazMapeamentoComposto(Cesta cesta, ItemTransacao item) throws ExcecaoMapeamentoMensagem{
	
    return null;
  }

  /**
   * Ainda nao implementado, retorna null.
   */
  private Collection fazMapeamentoProduto(Produto produto, ItemTransacao item) throws ExcecaoMapeamentoMensagem{

    return null;
  }

  
  /**
   * Faz o mapeamento dos itens registrados da Transacao
   */
  private Collection fazMapeamentoItens(Enumeration itens){
	  
    CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoItens: INICIO", Integer.MAX_VALUE);

	Collection prodResult=null;
	EventoTransacao evento= null;
	while (itens.hasMoreElements()){
	  evento = (EventoTransacao)itens.nextElement();
	  // Only ItemRegistrado events are mapped; every other transaction event is skipped.
	  if (evento instanceof ItemRegistrado) { 

        Produto produto = null;
        try{     		  
          // A failed lookup is only logged. The item is then skipped and the loop goes on with the
          // next event.
          produto = this.buscaProduto(((ItemRegistrado) evento).getItem().getProduto().getNscu());
        }catch (ExcecaoProcessamentoComando e){
          CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoItens: ExcecaoProcessamentoComando", Integer.MAX_VALUE);
        }
          	
	    if (produto != null){
          CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoItens:", Integer.MAX_VALUE);
          try{
    	    Collection colection = this.fazMapeamentoProduto(produto, ((ItemRegistrado)evento).getItem());
			// The first non-null collection becomes the result and later ones are added into it.
			// So it must accept add(), and its elements must be Strings.
			if (prodResult == null)
			  prodResult = colection;
			else{
			  Iterator iterator = colection.iterator();
              while (iterator.hasNext()){
                prodResult.add((String)iterator.next());
              }//fim do while
		    }	
          }catch (ExcecaoMapeamentoMensagem ex){
            CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoItens: ExcecaoMapeamentoMensagem", Integer.MAX_VALUE);
          }
	    }
	  }
	}
	// Returns null when no item produced a collection, including when there are no events at all.
	return prodResult;
  }

  /**
   * Ainda nao implementado, retorna null.
   */
  private Collection fazMapeamentoRecebimentos(){
    return null;
  } 
  
  /** 
   * Ainda nao implementado, retorna null.
   */
  private Collection fazMapeamentoMultiplo(Produto produto, ItemTransacao item) throws ExcecaoMapeamentoMensagem{
    return null;
  }

  
  /**
   * Faz o mapeamento de um objeto Transaccão para uma Collection de Strings.
   * @param objeto
   * @param codAutomacao
   * @return Collection
   * @throws ExcecaoMapeamentoMensagem
   */  
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao) throws ExcecaoMapeamentoMensagem  { 
    return this.fazMapeamentoObjeto(objeto,codAutomacao,SEPTEMP);
  } 
  
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao, String campo) throws ExcecaoMapeamentoMensagem {
    CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoObjeto: INICIO...", Integer.MAX_VALUE);
	  
	Collection retorno = null;
    // Objects other than TransacaoVenda, including null, give null instead of an exception.
    if (objeto instanceof TransacaoVenda){
      retorno = this.fazMapeamentoTransacaoVenda((TransacaoVenda)objeto);
	}
	
	if (retorno == null){
      CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoObjeto: retorno Null ", Integer.MAX_VALUE);
	} 
	
    CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoObjeto: FIM", Integer.MAX_VALUE);
    
	return retorno;
  }

  /**
   * Faz o mapeamento do objeto Transacao de Venda retornando uma Collection contendo os itens
   * da transação.
   */
  private Collection fazMapeamentoTransacaoVenda(TransacaoVenda transacao){ 

    Collection retorno = null;

    CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoTransacaoVenda: INICIO", Integer.MAX_VALUE);

    //itens 
    retorno = fazMapeamentoItens(transacao.listaEventos());
    
    if (retorno == null){
	  CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoTransacaoVenda: retorno null", Integer.MAX_VALUE);
	}  
	
    CSIDebug.println("** MapeadorTransacaoPadrao: fazMapeamentoTransacaoVenda: FIM", Integer.MAX_VALUE);

    return retorno;
  
  }
  //------------------ métodos privados para auxilio ----------------------
  
  //ainda nao implementado, retorna null
  public Object fazMapeamentoString(String string, String codAutomacao) {
    return null;
  }  

  //Obtem a data em representacao AAMMDD 
  private String getDataFormatada(Data data){
    String dataAno = String.valueOf(data.getAno()); 
    dataAno = dataAno.substring(dataAno.length() - 2);  
    return dataAno + StringUtil.completaString(String.valueOf(data.getMes()),2,'0',true) + StringUtil.completaString(String.valueOf(data.getDia()),2,'0',true);
  }

  //converte a quantidade decimal para a representaco CNAB
  private String getValorDecimal(CSIBigDecimal valor, int escala){
	  
    int esc = valor.scale();

    //pega o valor da parte inteira para verificar se tem algo na
    //parte fracional
    if (valor.intValue() == 0){
      CSIBigDecimal val = valor.movePointRight(esc);
      return String.valueOf(val.intValue());  
    }else{
      CSIBigDecimal val = new CSIBigDecimal(String.valueOf(valor.intValue()));

      CSIBigDecimal val2 = valor.mod(val, escala, 7);  

      if (val2.intValue() == 0){
        return String.valueOf(val2.movePointRight(escala).intValue());
      }else{
        return val2.toString();    
      }

    }
  }

  //remove os pontos do codigo
  private String removePontos(String codigoMercadologico){
    String NovoCodMerc = "";

    //estrutura de repeticao para pegar todos os valores menos os pontos
    for (int i=0;i< codigoMercadologico.length();i++){
      if (codigoMercadologico.charAt(i) != '.'){
        NovoCodMerc += codigoMercadologico.charAt(i); 
      }
    }

    return NovoCodMerc;

  }



}
