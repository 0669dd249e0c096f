package com.fensaro.services.prismaControl.mapeamento.padrao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.prismaControl.excecoes.ExcecaoMapeamentoMensagem;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Collection;

/**
 * Mapeador responsavel por montar a String e Collection de 
 * Strings contendo os Produtos. 
 */
public class MapeadorProdutoPadrao implements InterfaceMapeamento {
  
  /**
   * Mapeia o objeto em uma Collection de Strings.
   * @param objeto
   * @param codAutomacao
   * @return Collection
   * @throws ExcecaoMapeamentoMensagem
   */  
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao) throws ExcecaoMapeamentoMensagem  { 
    return this.fazMapeamentoObjeto(objeto,codAutomacao,SEPTEMP);
  } 
  
  /**
   * Mapeia o objeto Produto em uma Collection de Strings.
   * @param objeto
   * @param codAutomacao
   * @return Collection
   * @throws ExcecaoMapeamentoMensagem se o objeto nao for um Produto
   */  
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao, String campo) throws ExcecaoMapeamentoMensagem{
	
    Produto produto= null;

    if (objeto instanceof Produto){
      produto = (Produto)objeto;
    }else{
      // Any object that is not a Produto, including null, is rejected with this exception instead
      // of being mapped.
      throw new ExcecaoMapeamentoMensagem("GWPR0152","988");  //**Objeto não mapeável**//
    }	

	return this.fazMapeamentoProduto(produto, codAutomacao, campo);
	
  }
  
  //------------------ métodos privados para auxilio ----------------------

  /**
   * Ainda nao implementado, retorna null.
   */
  private Collection fazMapeamentoProduto (Produto produto, String codAutomacao, String campo)
                                               throws ExcecaoMapeamentoMensagem{
  	return null;
  }
    
  /**
   * Ainda nao implementado, retorna null.
   */
  private String fazMapeamentoAgregado(Produto produto) throws ExcecaoMapeamentoMensagem{
	return null;
  }
  
  /**
   * Ainda nao implementado, retorna null.
   */
  private Collection fazMapeamentoComposto (Cesta cesta) throws ExcecaoMapeamentoMensagem{
		return null;
  }

  /**
   * Ainda nao implementado, retorna null.
   */
  public Object fazMapeamentoString(String codigo, String codAutomacao) throws ExcecaoMapeamentoMensagem  { 
    
	Produto prod = null;
	
    return prod;     	  	
  }
  
  //Obtem a data em representacao AAMMDD 
  private String getDataFormatada(Data data){
    // The year must have at least two digits, or substring gets a negative index and throws.
    // Example: year 2024, month 3, day 7 gives "24" followed by month and day padded with '0' to
    // two places each, as in "240307".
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
      // With no integer part, the fraction is shifted by its own scale, so for example 0.25 with
      // scale 2 becomes 25.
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
  	// Example: "1.02.003" becomes "102003". A null code throws on length().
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
