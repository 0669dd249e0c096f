/*
 * Turns a Usuario into a list holding one text line. The two-argument call delegates to the
 * three-argument one, which builds the line only when the automation code is "002"; for any other
 * code the list still holds one line, left empty. Reading a message back into a Usuario is not
 * done and returns null.
 */
package com.fensaro.services.prismaControl.mapeamento.padrao;

import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.prismaControl.excecoes.ExcecaoMapeamentoMensagem;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Mapeador responsavel por montar a String e Collection de 
 * Strings contendo os Usuarios. 
 */

public class MapeadorUsuarioPadrao implements InterfaceMapeamento {

 /**
  * Faz o mapeamento para uma Collection de Strings
  */
  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao) throws ExcecaoMapeamentoMensagem  {
    // The three-argument version never reads campo, so passing SEPTEMP changes nothing.
    return this.fazMapeamentoObjeto(objeto,codAutomacao,SEPTEMP);
  } 
  

  public Collection fazMapeamentoObjeto(Object objeto, String codAutomacao, String campo) throws ExcecaoMapeamentoMensagem {
    CSIDebug.println("** MapeadorUsuarioPadrao: fazMapeamentoObjeto: INICIO...", Integer.MAX_VALUE);
	  
	// objeto must be a Usuario; any other type fails here with ClassCastException before the list
	// is created.
	Usuario usu = (Usuario)objeto;	 
    ArrayList retorno= new ArrayList(1);
    
    String linhaUsu="";
    
	// The match is case-sensitive and codAutomacao must not be null. Every getter below is
	// dereferenced without a null check, so the user's code, name, dates and function must all be
	// set.
	if (codAutomacao.equals("002")){      
      linhaUsu = StringUtil.completaString(usu.getCodigo(), 5, '0', true)+ SEPTEMP;
      
      linhaUsu += StringUtil.completaString(usu.getNome(),40, ' ', false)+ SEPTEMP;

      linhaUsu+=StringUtil.completaString(usu.getSenhaDecriptografada(), 10, ' ', false)+ SEPTEMP;
      linhaUsu+=StringUtil.completaString(usu.getDataFinalValidadeSenha().dataToString(), 8, '0', true)+ SEPTEMP;
      
      linhaUsu+=StringUtil.completaString(usu.getDataInicialValidade().dataToString(), 8, '0', true)+ SEPTEMP;
      linhaUsu+=StringUtil.completaString(usu.getDataFinalValidade().dataToString(), 8, '0', true)+ SEPTEMP;
      
      // Employees supply login, PDV login and registration number. Other users get three literal
      // "000000" blocks in the same positions, so the function code always comes after three
      // blocks.
      if (usu instanceof UsuarioFuncionario){
        linhaUsu+=StringUtil.completaString(((UsuarioFuncionario)usu).getLoginUsuario(), 6,' ', false)+ SEPTEMP;
        linhaUsu+=StringUtil.completaString(((UsuarioFuncionario)usu).getLoginPDV(), 6, '0', true)+SEPTEMP;
        linhaUsu+=StringUtil.completaString(String.valueOf(((UsuarioFuncionario)usu).getMatricula()), 6, '0', true)+SEPTEMP;
      }else{
        linhaUsu+="000000"+SEPTEMP;
        linhaUsu+="000000"+SEPTEMP;
        linhaUsu+="000000"+SEPTEMP;
      }
      
      linhaUsu += StringUtil.completaString(usu.getFuncaoExercida().getCodigo(), 5,' ', false);
	}
    
    // a linha contem a senha, por isso so o tamanho vai para o log
    CSIDebug.println("** MapeadorUsuarioPadrao: fazMapeamentoObjeto: tamanho linhaUsu :"+linhaUsu.length(), Integer.MAX_VALUE);
	
    // The list has exactly one element on every path that returns.
    retorno.add(linhaUsu);
    return retorno;
  }

  /**
   * Ainda nao implementado, retorna null.
   */
  public Object fazMapeamentoString(String codigo, String codAutomacao) {
    return null;    
  }  

}
