package com.fensaro.services.prismaControl.mapeamento.padrao;

import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.prismaControl.excecoes.ExcecaoMapeamentoMensagem;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Mapeador de Clientes. Le os dados do cliente, mas ainda 
 * retorna uma Collection vazia. 
 */

public class MapeadorClientePadrao implements InterfaceMapeamento {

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
   * Mapeia o objeto Cliente (operacao "004") em uma Collection de Strings.
   * @param objeto
   * @param codAutomacao
   * @return Collection, por enquanto sempre vazia
   * @throws ExcecaoMapeamentoMensagem
   */  
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao, String campo) throws ExcecaoMapeamentoMensagem{
	// This list is returned as is, so callers always receive a non-null list.
	ArrayList retorno= new ArrayList();	

	//Atributos de Recebimento
	Cliente cliente = null;	

	//faz o mapeamento do cliente caso o mesmo exista	
    if ((objeto instanceof Cliente) && (codAutomacao.equalsIgnoreCase("004"))){
    	
      cliente = (Cliente)objeto;	
	  
	  //Recupera o codigo do cliente
	  String codCliente = "";
	  // A missing code leaves codCliente as the empty string.
	  if (cliente.getCodigoPessoa() != null)
    	codCliente = cliente.getCodigoPessoa().getChaveString();
      
	  //recupera o nome do cliente
	  String nomeCliente = cliente.getNome();
	  
      
      //recupera o endereco do cliente
	  String endereco = "";
	  String bairro= "";
	  String cidade= "";
	  String estado= "";
      String cep= "";
	  
	  // Without an address, every address field stays the empty string.
	  if (cliente.getEndereco() != null){
        Endereco endTemp = cliente.getEndereco();
        
        //faz a montagem do endereco
        endereco = this.montaEndereco(endTemp);
        
        //obtem o bairro do cliente 
        if (endTemp.getBairro() != null)
          bairro = endTemp.getBairro();

        //obtem a cidade do cliente
	    if (endTemp.getCidade() != null)
          cidade = endTemp.getCidade();
      
	    //obtem o estado (UF) do cliente
	    if (endTemp.getUF() != null)
          estado = endTemp.getUF();
	  
        //obtem o CEP do cliente
	    if (endTemp.getCEP() != null)
          cep = endTemp.getCEP();        
	  }
      
      //recupera o telefone do cliente
      String telefoneCliente = "";   
      String ddd = "";
	  String numero = "";
	  
      if (cliente.getTelefone1() != null){
        Telefone tel = cliente.getTelefone1();
        if (tel.getDDD() != null){
		  ddd = tel.getDDD();
        }

        if (tel.getNumero() != null){
		  numero = tel.getNumero();
        }		
        
        // A missing DDD or number stays empty, but the space is still added; for example, no DDD
        // and number "1234" gives " 1234".
        telefoneCliente = ddd + " " + numero;
	    
      }
	  
      //verifica se e fisica ou juridica	  
	  Pessoa pessoa = null;

	  if (cliente.getPessoa() != null){
        pessoa = cliente.getPessoa();
        if (pessoa instanceof PessoaFisica){
          PessoaFisica fisica = (PessoaFisica)pessoa;
        }else if (pessoa instanceof PessoaJuridica){
          PessoaJuridica juridica = (PessoaJuridica)pessoa;
        }
	  }
    }
    
    return retorno;
  }  

  /**
   * Ainda nao implementado, retorna null.
   */
	public Object fazMapeamentoString(String mensagem, String codAutomacao)	throws ExcecaoMapeamentoMensagem {
	return null;
	}
  
  /**
   * getTipoLogradouro() and getLogradouro() must not be null, or equals() throws. Example: "Rua",
   * "Augusta", 100 gives "Rua Augusta, 100". An empty type gives a leading space: " Augusta, 100".
   */
  private String montaEndereco(Endereco endereco){
    String retorno="";
    String logradouro = endereco.getTipoLogradouro();
    String rua = endereco.getLogradouro(); 
    String numero = String.valueOf(endereco.getNumero());
    String complemento= "";
    
    //prepara o logradouro para ser mostrado
    if (!logradouro.equals("")){
      retorno += logradouro;
    }
	
	//prepara a rua para ser mostrado
    if (!rua.equals("")){
      retorno += " " + rua;
    }
    
    //prepara o numero da rua a ser mostrado 
    if (!numero.equals("")){
      // The number comes from String.valueOf, so it is never empty and ", n" is always appended.
      retorno += ", " + numero;
    }
    
    //prepara o complemento da rua a ser mostrado
    if (!complemento.equals("")){
      retorno += " - " + complemento; 
    }
    
    return retorno; 
    
  }
  
}
