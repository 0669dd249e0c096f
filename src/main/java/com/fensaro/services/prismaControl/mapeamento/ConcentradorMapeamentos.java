package com.fensaro.services.prismaControl.mapeamento;

import com.fensaro.services.prismaControl.mapeamento.padrao.MapeadorClientePadrao;
import com.fensaro.services.prismaControl.mapeamento.padrao.MapeadorProdutoPadrao;
import com.fensaro.services.prismaControl.mapeamento.padrao.MapeadorTransacaoPadrao;
import com.fensaro.services.prismaControl.mapeamento.padrao.MapeadorUsuarioPadrao;
import com.fensaro.util.CSIDebug;

/**
 * Concentrador Mapemaneto responsavel por retornar um 
 * Mapeador em funcao do tipo solicitado.
 */
public class ConcentradorMapeamentos{

 // Atributos
  private static ConcentradorMapeamentos concentrador;
  /**
   * Last mapper handed out. It is shared by every caller of the single instance and is what an
   * unknown tipo returns.
   */
  private InterfaceMapeamento intMapeamento;

  /**
   * Construtor do ConcentradorMapeamento 
   */
  private ConcentradorMapeamentos(){
  	super();
  }
  
  /**
   * Obtem um Mapeador conforme o tipo solicitado.
   * Para um tipo desconhecido retorna o ultimo mapeador criado.
   * @param tipo, tipo do Objeto a ser mapeado para ou de 
   */
  public InterfaceMapeamento getMapeador (int tipo){
  	
    CSIDebug.println("** ConcentradorMapeamento: getMapeador: inicio", Integer.MAX_VALUE);
    CSIDebug.println("** ConcentradorMapeamento: getMapeador: tipo --> " + tipo, Integer.MAX_VALUE);

    // Type codes: 1 is Produto, 2 is Usuario, 4 is Transacao and 5 is Cliente. Any other value
    // leaves intMapeamento as it was, so the caller gets the last mapper created, or null if none
    // has been created yet.
    switch (tipo){
      case 2:
        CSIDebug.println("** ConcentradorMapeamento: getMapeador: vai instanciar Usuario", Integer.MAX_VALUE);
        // Every matching call builds a new mapper instance; nothing is cached per type.
        intMapeamento = new MapeadorUsuarioPadrao();
		break;
	  case 5:
        CSIDebug.println("** ConcentradorMapeamento: getMapeador: vai instanciar Cliente", Integer.MAX_VALUE);
        intMapeamento = new MapeadorClientePadrao();
		break;
	  case 4:
        CSIDebug.println("** ConcentradorMapeamento: getMapeador: vai instanciar Transacao", Integer.MAX_VALUE);
        // The MapeadorTransacaoPadrao constructor itself calls getMapeador(1) on this same
        // instance. So intMapeamento briefly holds a product mapper before this assignment
        // replaces it.
        intMapeamento = new MapeadorTransacaoPadrao();
        break;
      case 1:
        CSIDebug.println("** ConcentradorMapeamento: getMapeador: vai instanciar Produto", Integer.MAX_VALUE);
        intMapeamento = new MapeadorProdutoPadrao();
        break;  
    }
    return intMapeamento;
  }
  
  /**
   * Obtem so a instancia do Concentrador
   */
  public static ConcentradorMapeamentos getMyInstance (){
  	// The instance is created on the first call. Later calls return the same object.
  	if (concentrador == null)
  	  concentrador = new ConcentradorMapeamentos();
  	
    return (concentrador);
  }


}
