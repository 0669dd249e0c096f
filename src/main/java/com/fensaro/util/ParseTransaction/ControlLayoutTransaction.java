package com.fensaro.util.ParseTransaction;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.ParseTransaction.model.Field;
import com.fensaro.util.ParseTransaction.model.Layout;

import java.util.Iterator;
import java.util.Vector;

/**
 * Esta classe controla todo o processo de leitura das transacoes a partir do layout xml
 * e os transforma em um objeto em memoria, que pode ser utilizado da forma que a aplicacao
 * desejar.
 *
 */
public class ControlLayoutTransaction {

	/**
	 * Objeto responsavel por ler o layout xml.
	 */
	XMLLayoutTransaction layoutTransaction;

	
	/**
	 * Sample run that parses one outgoing message with layout "004" and prints the filled Layout.
	 */
	public static void main(String args[]) {

		 ControlLayoutTransaction layoutTransaction = new ControlLayoutTransaction("c:\\p2k\\bin\\layoutMensagensALTSA.xml", "");

		try {
	
			String mensagem3 = "00000100010018085010000200019420061227155624000000000000000000000000000000000000001000100180010100001000187200704261624410000100000000000003032562007042615505300000019001505070180101870000000000000000000000000000000000CLIENTE FICTICIO TEST                       059517236930120005286350020910280463      ORBITALL      @     PRIVATE LABEL     @VENDA FINANCIADA@COMPR: 000003005839      @AUTORIZACAO: 027305      @ESTAB: 000000010703098     @LOJAS EXEMPLO-018@26.04.07-15:50:52       @TERM: 00018001/  36     @CARTAO: xxxxxxxxxxxx0280    @NUMERO DE PARCELAS 02@VALOR TOTAL   38,00@ RECONHECO E PAGAREI A DIVIDA @    AQUI REPRESENTADA    @ ____________________________ @   ASSINATURA DO CLIENTE   @";

			// If the constructor failed to load the XML, layoutTransaction's reader is null and
			// this call throws, landing in the catch below.
			Layout layout = layoutTransaction.readLayout("004", "out", mensagem3);
			
			System.out.println(layout);
			
		} catch (Exception e) {
			System.out.print(" Layout não existe ");
			e.printStackTrace();
		}
		
	}

	/** variável que irá armazenar o tamanho dos campos dinamicos **/
	static int TAM_VARIAVEL = 3;
	
	/**
	 * msg is passed through to the XML reader; a load failure is only printed, which leaves
	 * layoutTransaction null.
	 */
	public ControlLayoutTransaction(String path, String msg) {
		try {
			layoutTransaction = new XMLLayoutTransaction(path, msg);
		} catch (Exception e) {
			e
					.printStackTrace();
		}
	}

	/**
	 * Le o valor de um campo simples a partir do inicio da mensagem, ou
	 * delega a separacao quando o campo possui campos filhos.
	 */

	private StringBuffer readField(Field field, StringBuffer mensagem) {
		
		// A field without children is read as a single value; a field with children is a repeat
		// counter handled by separarCamposFilhos.
		if (field.getCamposFilho() == null || field.getCamposFilho().size() <= 0) {
			String value = "";
					
			if (field.isVariavel()){
				/** separa o campo valor das mensagens dinamicas **/
				/** InfoTransacao.MENSAGEM feitas em xml **/
				
				int tam = 0;
				value = mensagem.substring(0);

				try {
					// The prefix gives the end index, not the value length. "010ABCDEFGHIJ" gives
					// tam 10, so the value is "ABCDEFG" (indexes 3 to 9), yet 13 characters are
					// deleted below.
					tam = Integer.parseInt(value.substring(0,TAM_VARIAVEL));

					// With a length up to the prefix width, the prefix itself becomes the value.
					if (tam > TAM_VARIAVEL) {
						value = value.substring(TAM_VARIAVEL, tam);
					} else {
						value = value.substring(0,TAM_VARIAVEL);
					}
				} catch (Exception e) {
					CSIDebug.println(e);
				}
				
				/** apaga o tamanho do campo dinamico e o valor do campo tambem **/
				mensagem.delete(0, tam + TAM_VARIAVEL);
			}
			else{
				// An exhausted message yields an empty value, but a remainder shorter than the
				// field length throws StringIndexOutOfBoundsException.
				if (mensagem.length() > 0) {

					value = mensagem.substring(0, field.getLength());
					mensagem.delete(0, (field.getLength()));
				} else
					value = "";
			}
			
			field.setValue(value);

		}// método  separa os campos filhos existentes
		else{
			separarCamposFilhos(field, mensagem);
		}
		return mensagem;

	}
	
	/**
	 * Este método é utilizado para separar os campos e os campos filhos da mensagem de acordo com a quantidade
	 * que estiver na mensagem os campos são separados e adicionados ao array de campos da classe field 
	 * recursivamente
	 */
	private Field separarCamposFilhos(Field field, StringBuffer mensagem) {

		if (mensagem.length() > 0) {
		
			String value = mensagem.substring(0, field.getLength());
			mensagem.delete(0, (field.getLength()));

			field.setValue(value);
			
			    // A non-numeric counter throws NumberFormatException here, outside the per-child
			    // catch.
			    int qtdLoop = (new Integer((String)field.getValue())).intValue();
			    
				Vector afield = new Vector();
				for (int j = 0; j < qtdLoop; j++) {
				for (int i = 0; i < field.getCamposFilho().size(); i++) {
					try {
						String values = "";
						Field newField = (Field) field.getCamposFilho().get(i);

						if (newField.isVariavel()){
							
							/** separa o campo valor das mensagens dinamicas **/
							/** InfoTransacao.MENSAGEM feitas em xml **/

							
							int tam = 0;
							values = mensagem.substring(0);

							try {
								tam = Integer.parseInt(values.substring(0,TAM_VARIAVEL));

								if (tam > TAM_VARIAVEL) {
									values = values.substring(TAM_VARIAVEL, tam);
								} else {
									values = values.substring(0,TAM_VARIAVEL);
								}
							} catch (Exception e) {
								CSIDebug.println(e);
							}
							
							/** apaga o tamanho do campo dinamico e o valor do campo tambem **/
							mensagem.delete(0, tam + TAM_VARIAVEL);
						}
						else{
							/** separa o campo valor do xml **/
							if (newField.getLength()==9999)
							{
								int tamanho = String.valueOf(newField.getLength()).length();
								values = separaCampoVariavel(newField, mensagem, tamanho);
							}
							else
							{
								values = mensagem.substring(0, newField.getLength());
								mensagem.delete(0, (newField.getLength()));
							}
						}

						newField.setValue(values);

						// Clones are stored because the same template Field is overwritten on
						// every repetition.
						afield.add(newField.clone(newField));

						if (newField.getCamposFilho() != null && newField.getCamposFilho().size() > 0) {
							//Casos de sub filhos - quando o campo filho tbm é loop

							Vector netos = separarCamposNetos(field.clone(newField), mensagem, (new Integer((String)newField.getValue())).intValue());
							if (netos != null)
								afield.addAll(netos);
						}

					} catch (RuntimeException e) {

						// The id is logged and the exception rethrown, so a single bad child
						// aborts the whole parse.
						CSIDebug.println("Erro no parse do msg field id "
								+ 
								((Field) field.getCamposFilho().get(i)).getId());
						throw e;

					}
				}
				}

				field.setCamposFilho(afield);

		} else {
			field.setValue("");
			field.setCamposFilho(new Vector());
		}
		
		return field;

	}


	/**
	 * Reads qtdLoop repetitions of field's children, one level deep, and returns their clones. A
	 * grandchild's own children are not expanded.
	 */
	private Vector separarCamposNetos(Field field, StringBuffer mensagem, int qtdLoop) {

		Vector afield = new Vector();
		
		if (mensagem.length() > 0) {

				for (int j = 0; j < qtdLoop; j++) {
					for (int i = 0; i < field.getCamposFilho().size(); i++) {
					try {
						String values = "";
						Field newField = (Field) field.getCamposFilho().get(i);

						if (newField.isVariavel()){
							/** separa o campo valor das mensagens dinamicas **/
							/** InfoTransacao.MENSAGEM feitas em xml **/
	
							int tam = 0;
							values = mensagem.substring(0);
	
							try {
								tam = Integer.parseInt(values.substring(0,TAM_VARIAVEL));
								if (tam > TAM_VARIAVEL) {
									values = values.substring(TAM_VARIAVEL, tam);
								} else {
									values = values.substring(0,TAM_VARIAVEL);
								}
							} catch (Exception e) {
								CSIDebug.println(e);
							}
							/** apaga o tamanho do campo dinamico e o valor do campo tambem **/
							mensagem.delete(0, tam + TAM_VARIAVEL);
						}
						else{
							/** separa o campo valor do xml **/
							values = mensagem.substring(0, newField.getLength());
							mensagem.delete(0, (newField.getLength()));
						}	
	
						newField.setValue(values);

						afield.add(newField.clone(newField));

					} catch (RuntimeException e) {
						CSIDebug.println("Erro no parse do msg field id "
								+
								((Field) field.getCamposFilho().get(i)).getId());
						throw e;
					}
					}
				}

		}

		return afield;

	}

	/**
	 * Método central. Recebe como parâmetros um id de layout e uma mensagem e
	 * retorna um objeto Layout já preenchido com codigos, foramtos e valores a
	 * partir do layout apropriado e da mensagem passada.
	 * 
	 * @return Layout
	 * @param idLayout identificador do layou utilizado para localizar a regra de 
	 *              padronização da mensagem. 
	 * @param type tipo de mensagem, "in" para entrada ou "out" para saida de 
	 *             mensagem.
	 * @param msg mensagem a ser analizada.
	 */
	public Layout readLayout(String idLayout, String type, String msg) throws IllegalArgumentException  {
		Layout layout = layoutTransaction.findLayout(idLayout, type);
		
		try {
			StringBuffer mensagem = new StringBuffer(msg);

				//Inicia pelo Head
				Iterator i = layout.getHead().getFields().iterator();
				while (i.hasNext()) {
					mensagem = readField((Field) i.next(), mensagem);
				}

				//Entao o Layout
				Iterator i1 = layout.getFields().iterator();
				while (i1.hasNext()) {
					mensagem = readField((Field) i1.next(), mensagem);
				}
						

		} catch (RuntimeException e) {

			CSIDebug.println("ControlLayoutTransaction :: " + layout + "" );
			throw e;
			
		}

		return layout;
	}

	 

	/**
	 * Este método é utilizado para separar os campos e que possuim tamanho variavel
	 */
	private String separaCampoVariavel(Field field, StringBuffer mensagem, int tamanho) {

		int tam = 0;
		String values = mensagem.toString();
		// This assignment changes the shared static width for all later parses.
		TAM_VARIAVEL=tamanho;
		
		try {
			tam = Integer.parseInt(values.substring(0,TAM_VARIAVEL));
			if (tam > TAM_VARIAVEL) {
				values = values.substring(TAM_VARIAVEL, tam + TAM_VARIAVEL);
			} else {
				values = values.substring(0,TAM_VARIAVEL);
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		/** apaga o tamanho do campo dinamico e o valor do campo tambem **/
		mensagem.delete(0, tam + TAM_VARIAVEL);
		return values;
	}
	
}
