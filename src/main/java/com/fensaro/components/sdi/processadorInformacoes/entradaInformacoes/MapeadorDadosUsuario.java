/*
 * Turns the fields of one SDI user record into a user object for a register (cadastro) operation.
 * entrada reads the operation type and stores it as a numeric code in tipoOperacao. It then walks
 * the field array, copies each mapped CampoClasse value into a DadosUsuario and a
 * DadosUsuarioFuncionario built side by side, and reads the user type from a CampoTipo. Finally it
 * returns one of the two objects, or null, based on the first character of that type. Callers read
 * getOperacao and getTipoCadastro after entrada, because entrada is what sets them.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.DadosSenha;
import com.fensaro.info.usuarios.DadosUsuario;
import com.fensaro.info.usuarios.DadosUsuarioFuncionario;
import com.fensaro.info.usuarios.Senha;
import com.fensaro.services.internationalization.DadosParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class MapeadorDadosUsuario {
	/**
	 * Register type code, set to 5 again at the end of every entrada call.
	 */
	int tipoCadastro = 5;
	/**
	 * Stays -1 until entrada or setOperacao runs, then holds 1 for inclusion, 3 for alteration or
	 * 2 for exclusion.
	 */
	int tipoOperacao = -1;
	/*sdi Implementa o mapeamento de atributos para as classes correspondentes ao cadastro de Usuario */
	
	private static final String USUARIO_COD_USUARIO = "USUARIO_COD_USUARIO";
	/**
	 * Each constant is matched with equals against the name of a CampoClasse's mask attribute, so
	 * a constant's value must equal the layout's mask name exactly.
	 */
	private static final String USUARIO_DIGITO_VERIFICADOR = "USUARIO_DIGITO_VERIFICADOR";
	private static final String USUARIO_NOME = "USUARIO_NOME";
	private static final String USUARIO_SENHA_NAO_CRIPTOGRAFADA = "USUARIO_SENHA_NAO_CRIPTOGRAFADA";
	private static final String USUARIO_COD_FUNCAO = "USUARIO_COD_FUNCAO";
	private static final String USUARIO_LOCALIDADE = "USUARIO_LOCALIDADE";
	private static final String USUARIO_LINGUA = "USUARIO_LINGUA";
	private static final String USUARIO_PADRAO_HORA = "USUARIO_PADRAO_HORA";
	private static final String USUARIO_PADRAO_DATA = "USUARIO_PADRAO_DATA";
	private static final String USUARIO_PADRAO_NUM = "USUARIO_PADRAO_NUM";
	private static final String USUARIO_SEP_DECIMAL = "USUARIO_SEP_DECIMAL";
	private static final String USUARIO_SEP_GRUPO = "USUARIO_SEP_GRUPO";
	private static final String USUARIO_EMAIL = "USUARIO_EMAIL";
	private static final String USUARIO_PAGER = "USUARIO_PAGER";
	/**
	 * The constant name and its value differ, so this branch matches fields whose mask is named
	 * USUARIO_ID_EXTERNO.
	 */
	private static final String USUARIO_LOGIN = "USUARIO_ID_EXTERNO";
	private static final String USUARIO_LOGIN_PDV = "USUARIO_LOGINPDV";
	private static final String USUARIO_MATRICULA = "USUARIO_MATRICULA";
	private static final String USUARIO_COD_OPCAO_MENU = "USUARIO_COD_OPCAO_MENU";
	private static final String USUARIO_ACESSO = "USUARIO_ACESSO";
	private static final String USUARIO_CODIGO_LOJA = "USUARIO_CODIGO_LOJA";
	private static final String USUARIO_NUMERO_CELULAR = "USUARIO_NUMERO_CELULAR";
	private static final String USUARIO_FONE_RESIDENCIAL = "USUARIO_FONE_RESIDENCIAL";
	private static final String USUARIO_ENDERECO_RESIDENCIAL = "USUARIO_ENDERECO_RESIDENCIAL";
	
	/**
	 * Returns usuario for type "0", usuarioFuncionario for type "1" or when no type field appears,
	 * and null for any other type. Both candidates are filled at once and share the value objects
	 * assigned to them, so an update through one is seen through the other. A later field with the
	 * same mask overwrites the earlier one, except store codes, which accumulate.
	 */
	public DadosGerais entrada(CampoArquivo[] campos, OperacaoCadastroSDI oper){
		String tipoUsuario = null;
		// Defaults apply when oper matches none of the three subclasses, including a null oper,
		// since instanceof is false for null: the code logs inclusion and records operation code
		// 1.
		String operacao ="inclusao";
		int operacaoLote = 1;
		if (oper instanceof OperacaoInclusaoSDI){
			operacao="inclusao";
			operacaoLote = 1;
		}
		else if (oper instanceof OperacaoAlteracaoSDI) {
			operacao="alteracao";
			operacaoLote = 3;
		}
		else if (oper instanceof OperacaoExclusaoSDI){
			operacao="exclusao";
			operacaoLote = 2;
		}
		// The operation code is stored before any field is read, so getOperacao reflects this call
		// even if mapping later throws.
		setOperacao(operacaoLote);
		CSIDebug.println("MapeadorDadosUsuario.entrada() ------> Operacao eh "+operacao);
		DadosUsuario usuario = new DadosUsuario();
		DadosUsuarioFuncionario usuarioFuncionario = new DadosUsuarioFuncionario();
		
		// Only CampoClasse and CampoTipo entries are handled. Any other field type is skipped
		// silently.
		for (int i=0; i<campos.length; i++){
			if (campos[i] instanceof CampoClasse){
				CampoClasse cc = (CampoClasse) campos[i];
				String nomeMascara = cc.getMascaraAtributo().getNome();
				// Fields whose mapearCampo() is false are ignored entirely, even when their mask
				// name is known.
				if (cc.mapearCampo()){
					if (nomeMascara.equals(USUARIO_COD_USUARIO)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_COD_USUARIO");
						// Each branch casts to the field subtype its mask implies, so a layout
						// that pairs a mask with the wrong field type raises ClassCastException
						// here. The numeric value is narrowed to int by intValue.
						int valor = ((CampoNumerico) cc).getValor().intValue();
						CSIDebug.println("\n\n\t\t Codigo do Usuario <>" + valor + "<>\n");
						// The code object is created by whichever of the code or digit fields
						// comes first. The other one then updates that same shared instance in
						// place, so both user objects see both values regardless of field order.
						if ( usuario.getCodigoInterno() == null){
							DadoCodigoInterno d = new DadoCodigoInterno();
							d.setCodigo(valor);
							usuario.setCodigoInterno(d);
							usuarioFuncionario.setCodigoInterno(d);
						}
						else{
							usuario.getCodigoInterno().setCodigo(valor);
							usuarioFuncionario.getCodigoInterno().setCodigo(valor);
						}
					}
					else if (nomeMascara.equals(USUARIO_DIGITO_VERIFICADOR)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_DIGITO_VERIFICADOR");
						int valor=((CampoNumerico) cc).getValor().intValue();
						CSIDebug.println("\n\n\t\t Digito Verificador <>" + valor + "<>\n");
						// sem digito verificador configurado, este ramo nunca e executado
						if (!"NENHUM".equals("NENHUM")){
							if (usuario.getCodigoInterno() == null){
								DadoCodigoInterno d = new DadoCodigoInterno();
								d.setDigitoVerificador(valor);
								d.setPossuiDigito(true);
								usuario.setCodigoInterno(d);
								usuarioFuncionario.setCodigoInterno(d);
							}
							else{
								usuario.getCodigoInterno().setDigitoVerificador(valor);
								usuarioFuncionario.getCodigoInterno().setDigitoVerificador(valor);
								usuario.getCodigoInterno().setPossuiDigito(true);
								usuarioFuncionario.getCodigoInterno().setPossuiDigito(true);
							}
						}
						else{
							CSIDebug.println("\n\n\t\t O digito verificador será mapeado como null \n");
							// Because only this branch runs, the digit value read above is logged
							// but never stored, and possuiDigito ends false on the shared code
							// object.
							if (usuario.getCodigoInterno() == null){
								DadoCodigoInterno d = new DadoCodigoInterno();
								d.setPossuiDigito(false);
								usuario.setCodigoInterno(d);
								usuarioFuncionario.setCodigoInterno(d);
							}
							else{
								usuario.getCodigoInterno().setPossuiDigito(false);
								usuarioFuncionario.getCodigoInterno().setPossuiDigito(false);
							}
						}
					}
					else if (nomeMascara.equals(USUARIO_NOME)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_NOME");
						String valor=((CampoString) cc).getValor();
						CSIDebug.println("\n\n\t\t Nome <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						usuario.setNome(d);
						usuarioFuncionario.setNome(d);
					}
					else if (nomeMascara.equals(USUARIO_SENHA_NAO_CRIPTOGRAFADA)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_SENHA_NAO_CRIPTOGRAFADA");
						String valor = null;
						// Most string fields are trimmed when non-null and passed on as null when
						// absent. The numeric-pattern and pager fields are copied untrimmed.
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();							
						// The log prints "****" for any non-null password, so the plain text never
						// reaches the debug output.
						CSIDebug.println("\n\n\t\t Senha <>" + (valor == null ? null : "****") + "<>\n");
						// Only the encrypted form produced by Senha is kept. The decrypted slot is
						// set to null explicitly, so the plain password is not carried in the
						// returned object.
						Senha s = new Senha(valor);
						DadosSenha	dadosSenha = new DadosSenha();
						dadosSenha.setSenha(s.getSenhaCripto());
						dadosSenha.setSenhaDescripto(null);
						usuario.setSenha(dadosSenha);
						usuarioFuncionario.setSenha(dadosSenha);
					}
					else if (nomeMascara.equals(USUARIO_COD_FUNCAO)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_COD_FUNCAO");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();							
						CSIDebug.println("\n\n\t\t Codigo da função <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						usuario.setCodigoFuncao(d);
						usuarioFuncionario.setCodigoFuncao(d);
					}
					else if (nomeMascara.equals(USUARIO_LOCALIDADE)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_LOCALIDADE");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();						
						CSIDebug.println("\n\n\t\t Localidade <>" + valor + "<>\n");
						DadoString dado = new DadoString();
						dado.setValor(valor);
						// The internationalization parameters object is created by whichever
						// locale-related field arrives first and is shared by both user objects.
						// Later fields fill other properties of that same instance.
						if(usuario.getParametro() == null){
							DadosParametrosInternacionalizacao d = new DadosParametrosInternacionalizacao();
							d.setLocalidade(dado);
							usuario.setParametro(d);
							usuarioFuncionario.setParametro(d);
						}
						else{
							usuario.getParametro().setLocalidade(dado);
							usuarioFuncionario.getParametro().setLocalidade(dado);
						}
					}
					else if (nomeMascara.equals(USUARIO_LINGUA)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_LINGUA");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();						
						CSIDebug.println("\n\n\t\t Lingua <>" + valor + "<>\n");
						DadoString dado = new DadoString();
						dado.setValor(valor);
						if(usuario.getParametro() == null){
							DadosParametrosInternacionalizacao d = new DadosParametrosInternacionalizacao();
							d.setLingua(dado);
							usuario.setParametro(d);
							usuarioFuncionario.setParametro(d);
						}
						else{
							usuario.getParametro().setLingua(dado);
							usuarioFuncionario.getParametro().setLingua(dado);
						}
					}
					else if (nomeMascara.equals(USUARIO_PADRAO_HORA)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_PADRAO_HORA");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();						
						CSIDebug.println("\n\n\t\t Padrão Hora <>" + valor + "<>\n");
						DadoString dado = new DadoString();
						dado.setValor(valor);
						if(usuario.getParametro() == null){
							DadosParametrosInternacionalizacao d = new DadosParametrosInternacionalizacao();
							d.setPadraoHora(dado);
							usuario.setParametro(d);
							usuarioFuncionario.setParametro(d);
						}
						else{
							usuario.getParametro().setPadraoHora(dado);
							usuarioFuncionario.getParametro().setPadraoHora(dado);
						}
					}
					else if (nomeMascara.equals(USUARIO_PADRAO_DATA)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_PADRAO_DATA");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();						
						CSIDebug.println("\n\n\t\t Padrão Data <>" + valor + "<>\n");
						DadoString dado = new DadoString();
						dado.setValor(valor);
						if(usuario.getParametro() == null){
							DadosParametrosInternacionalizacao d = new DadosParametrosInternacionalizacao();
							d.setPadraoData(dado);
							usuario.setParametro(d);
							usuarioFuncionario.setParametro(d);
						}
						else{
							usuario.getParametro().setPadraoData(dado);
							usuarioFuncionario.getParametro().setPadraoData(dado);
						}
					}
					else if (nomeMascara.equals(USUARIO_PADRAO_NUM)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_PADRAO_NUM");
						// Unlike its sibling branches, this value is stored as read, so
						// surrounding spaces are kept.
						String valor = ((CampoString) cc).getValor();
						CSIDebug.println("\n\n\t\t Padrão Numerico <>" + valor + "<>\n");
						DadoString dado = new DadoString();
						dado.setValor(valor);
						if(usuario.getParametro() == null){
							DadosParametrosInternacionalizacao d = new DadosParametrosInternacionalizacao();
							d.setPadraoNumero(dado);
							usuario.setParametro(d);
							usuarioFuncionario.setParametro(d);
						}
						else{
							usuario.getParametro().setPadraoNumero(dado);
							usuarioFuncionario.getParametro().setPadraoNumero(dado);
						}
					}
					else if (nomeMascara.equals(USUARIO_SEP_DECIMAL)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_SEP_DECIMAL");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();
						CSIDebug.println("\n\n\t\t Separador Decimal <>" + valor + "<>\n");
						DadoString dado = new DadoString();
						dado.setValor(valor);
						if(usuario.getParametro() == null){
							DadosParametrosInternacionalizacao d = new DadosParametrosInternacionalizacao();
							d.setSeparadorDecimal(dado);
							usuario.setParametro(d);
							usuarioFuncionario.setParametro(d);
						}
						else{
							usuario.getParametro().setSeparadorDecimal(dado);
							usuarioFuncionario.getParametro().setSeparadorDecimal(dado);
						}
					}
					else if (nomeMascara.equals(USUARIO_SEP_GRUPO)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_SEP_GRUPO");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();
						CSIDebug.println("\n\n\t\t Separador de Grupo <>" + valor + "<>\n");
						DadoString dado = new DadoString();
						dado.setValor(valor);
						if(usuario.getParametro() == null){
							DadosParametrosInternacionalizacao d = new DadosParametrosInternacionalizacao();
							d.setSeparadorGrupo(dado);
							usuario.setParametro(d);
							usuarioFuncionario.setParametro(d);
						}
						else{
							usuario.getParametro().setSeparadorGrupo(dado);
							usuarioFuncionario.getParametro().setSeparadorGrupo(dado);
						}
					}
					else if (nomeMascara.equals(USUARIO_EMAIL)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_EMAIL");
						String valor=null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();
						CSIDebug.println("\n\n\t\t eMail <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						// The email, pager, external login, PDV login, registration number,
						// mobile, home phone and home address fields are set only on
						// usuarioFuncionario. They are dropped when the record type selects the
						// plain usuario.
						usuarioFuncionario.setEMail(d);
					}
					else if (nomeMascara.equals(USUARIO_PAGER)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_PAGER");
						String valor = ((CampoString) cc).getValor();
						CSIDebug.println("\n\n\t\t Pager <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						usuarioFuncionario.setNumPager(d);
					}
					else if (nomeMascara.equals(USUARIO_LOGIN)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_ID_EXTERNO");
						String valor = null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();
						CSIDebug.println("\n\n\t\t Login do usuario no SP <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						usuarioFuncionario.setLoginUsuario(d);
					}
					else if (nomeMascara.equals(USUARIO_LOGIN_PDV)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_LOGINPDV");
						// PDV login and registration number come from numeric fields and are
						// narrowed with longValue into DadoLong.
						long valor = ((CampoNumerico) cc).getValor().longValue();
						CSIDebug.println("\n\n\t\t Login do usuario no PDV <>" + valor + "<>\n");
						DadoLong dado = new DadoLong();
						dado.setValor(valor);
						usuarioFuncionario.setLoginUsuarioPDV(dado);
					}
					else if (nomeMascara.equals(USUARIO_MATRICULA)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_MATRICULA");
						long valor = ((CampoNumerico) cc).getValor().longValue();
						CSIDebug.println("\n\n\t\t Matricula do usuario <>" + valor + "<>\n");
						DadoLong dado = new DadoLong();
						dado.setValor(valor);
						usuarioFuncionario.setMatricula(dado);
					}
					else if (nomeMascara.equals(USUARIO_CODIGO_LOJA)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_CODIGO_LOJA");
						String valor=null; 
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();							
						CSIDebug.println("\n\n\t\t codigo loja <>" + valor + "<>\n");
						// Store codes accumulate rather than overwrite. For example, three
						// store-code fields holding "10", "20" and "30" yield a vector with those
						// three values in field order, shared by both objects.
						DadoVetor lojas = usuario.getLojas();
						if (lojas == null)
							lojas = new DadoVetor();
						Vector v = lojas.getValor();
						v.addElement(valor);
						lojas.setValor(v);
						usuario.setLojas(lojas);
						usuarioFuncionario.setLojas(lojas);
					}
					else if (nomeMascara.equals(USUARIO_NUMERO_CELULAR)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_NUMERO_CELULAR");
						String valor=null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();
						CSIDebug.println("\n\n\t\t celular <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						usuarioFuncionario.setNumCelular(d);
					}
					else if (nomeMascara.equals(USUARIO_FONE_RESIDENCIAL)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_FONE_RESIDENCIAL");
						String valor=null;
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();
						CSIDebug.println("\n\n\t\t fone residencial <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						usuarioFuncionario.setNumTelResidencial(d);
					}
					else if (nomeMascara.equals(USUARIO_ENDERECO_RESIDENCIAL)){
						CSIDebug.println("MapeadorDadosUsuario ------> Vo processar os dados --> USUARIO_ENDERECO_RESIDENCIAL");
						String valor = null; 
						if (((CampoString) cc).getValor() != null)
							valor=((CampoString) cc).getValor().trim();							
						CSIDebug.println("\n\n\t\t endereco residencial <>" + valor + "<>\n");
						DadoString d = new DadoString();
						d.setValor(valor);
						usuarioFuncionario.setEnderecoResidencial(d);
					}
					else{
						CSIDebug.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
						CSIDebug.println("+ Error: mapeando valor do dicinario que nao possui implementaçaõ no mapeamento +");
						CSIDebug.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
					}
				}
			}
			else if (campos[i] instanceof CampoTipo){
				CampoTipo ct = (CampoTipo) campos[i];
				tipoUsuario = ct.getValor();
				CSIDebug.println("========== TIPO USUARIO = " + tipoUsuario);
				// Only the first character selects the object. For example, a type value of "1 -
				// funcionario" becomes "1". An empty value throws StringIndexOutOfBoundsException
				// here, and if several type fields appear, the last one wins.
				tipoUsuario = tipoUsuario.substring(0,1);
			}
		}

		// Register type 5 is set after the loop, so it is assigned even when the method then
		// returns null.
		setTipoCadastro(5);

		// With no CampoTipo in the input, tipoUsuario stays null and the employee variant is
		// returned as the default.
		if (tipoUsuario != null ){
			if(tipoUsuario.equals("0")){
				CSIDebug.println("Sel_objeto == Usuario");
				return usuario;
			}	
			else if(tipoUsuario.equals("1")){
				CSIDebug.println("Sel_objeto == Usuario Funcionario");
				return usuarioFuncionario;
			}
			else{
				CSIDebug.println("Tipo Usuario == ninguem !!!");
				return null;
			}
		}else{
			CSIDebug.println("O tipo do usuario nao foi informado, vamos mapear para Usuario Funcionario");
			return usuarioFuncionario;
		}	
	}
	/**
	 * Returns the code recorded by the last entrada or setOperacao call, or -1 if neither has run.
	 */
	public int getOperacao(){
		return tipoOperacao;
	}
	public int getTipoCadastro(){
		return tipoCadastro;
	}
	/**
	 * Public, so a caller can override the code entrada recorded. The next entrada call replaces
	 * it again.
	 */
	public void setOperacao(int newOperacao){
		tipoOperacao = newOperacao;
	}
	/**
	 * Private; only entrada sets the register type, always to 5.
	 */
	private void setTipoCadastro(int tipo){
		tipoCadastro = tipo;
	}	
}
