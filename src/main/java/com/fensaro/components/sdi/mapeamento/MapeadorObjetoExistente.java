package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
 * Mapeador que pode delegar o mapeamento do objeto a um método de outra classe.
 * 
 * O atributo metodoEntrada é opcional. Será diferente de null se o desenvolvedor quiser delegar a regra de
 * mapeamento do objeto. A forma de utilizacao é <NomeCompleto_de_uma_classe>.<nome_do_metodo>, desde que
 * o método seja acessível e implemente a seguinte assinatura:
 * <B>Object <nome_do_metodo>(CampoArquivo[], OperacaoCadastroSDI) </b>
 * O parâmetro OperacaoCadastroSDI é o tipo de operação que está sendo executada, para que a implementação, se
 * necessário, possa saber em que cenário está se desenvolvendo a regra de negócio do objeto.
 * 
 * Pode ser utilizado, por exemplo, quando ocorre de um campo do layout não estar mapeado para nenhum atributo
 * e quando o mesmo precise entrar no objeto de alguma forma.
 */
public class MapeadorObjetoExistente extends MapeadorObjeto implements Serializable {
	/**
	 * Número de série para a classe.
	 */
	static final long serialVersionUID = -4534763384466031170L;

	/**
	 * Nome do método invocado para montar o objeto mapeado, no processo de entrada.
	 * É aconselhável que a implementação deste método seja "mapear(Arrays de CampoArquivo[], OperacaoCadastroSDI)"
	 * da Classe que se está implementando um Mapeador especifico.
	 */
	private String metodoEntrada;

	/**
	 * Nome do método invocado para transformar o objeto em Arrays de DetalheSDI, no processo de saída.
	 * É aconselhável que a implementação deste método seja "mapear(Arrays de DetalheSDI[], Object objMapeado)"
	 * da Classe que se está implementando um Mapeador especifico.
	 */
	private String metodoSaida;

	/**
	 * Propriedade constante. Usada para encontrar o método para o processo de entrada.
	 */
	private static final String PARAMETRO_OPERACAO = "com.fensaro.info.sdi.layouts.OperacaoCadastroSDI";

	/**
	 * Instancia este tipo de objeto.
	 * 
	 * @param tipoCadastro - tipoCadastro.
	 */
	public MapeadorObjetoExistente(int tipoCadastro) {
		super(tipoCadastro);
	}

	/**
	 * Executa o método referenciado em metodoEntrada, ou executa o método entrada de <CODE>MapeadorObjeto</CODE>.
	 * É importante que os métodos de entrada e saída dos objetos sejam otimizados (evitar sobre carga) pois são
	 * utilizados várias vezes quando ocorre o processamento de uma mensagem.
	 *  
	 * @param campos - array de campos do arquivo.
	 * 
	 * @return Object - objeto mapeado.
	 */
	public Object entrada(CampoArquivo[] campos) {
		// With metodoEntrada set, the inherited field-by-field mapping is skipped entirely.
		if (getMetodoEntrada() != null) {
			String[] classeMetodo = getNomeClasseMetodo(getMetodoEntrada());
			String classeMapeador = classeMetodo[0];
			String metodoMapeador = classeMetodo[1];

			// A new instance of the mapper class is created on every call.
			Object mapeador = instanciaClasse(classeMapeador);
			try {
				// getDeclaredMethod finds only methods declared by that exact class, not inherited
				// ones; the first parameter must be the exact runtime array type of campos.
				Class[] tiposParametros = { campos.getClass(), Class.forName(PARAMETRO_OPERACAO)
				};
				Method metodo = mapeador.getClass().getDeclaredMethod(metodoMapeador, tiposParametros);
				// The operation passed is always an inclusion, whatever the actual operation is.
				Object[] parametros = { campos, new OperacaoInclusaoSDI()
				};

				// Every reflection failure is swallowed, so the previous object, possibly null, is
				// returned.
				setObject(metodo.invoke(mapeador, parametros));
			} catch (ClassNotFoundException cnfe) {
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalAccessException iae) {
			} catch (InvocationTargetException ite) {
			}
		} else {
			setObject((Object) super.entrada(campos));
		}
		return getObject();
	}

	/**
	 * @return String - metodoEntrada.
	 */
	public String getMetodoEntrada() {
		return metodoEntrada;
	}

	/**
	 * @return String - metodoSaida.
	 */
	public String getMetodoSaida() {
		return metodoSaida;
	}

	/**
	 * Quebra os componentes de uma classe-metodo de acordo com a referenciação da amarração ao objeto.
	 * Entenda-se por classe-metodo uma chamada ao objeto conforme a seguir:
	 * ClasseQualquer.metodoQualquer
	 * 
	 * @param nomeClasseMetodo - nome da classe e método.
	 * @return String[] - [0] traz o nome da classe, até o primeiro trecho iniciado por letra maiúscula
	 * (inclusive), e [1] traz o nome do método.
	 */
	private String[] getNomeClasseMetodo(String nomeClasseMetodo) {
		String nomeClasse = "";
		String nomeMetodo = "";
		String[] retorno = new String[2];

		// Dots are returned as tokens so the class name keeps its separators. For example,
		// "a.b.Classe.metodo" gives the class "a.b.Classe" and the method "metodo".
		StringTokenizer strTokenizer = new StringTokenizer(nomeClasseMetodo, ".", true);
		String token = "";
		while (strTokenizer.hasMoreTokens()) {
			token = strTokenizer.nextToken();
			nomeClasse += token;
			// The first token starting with an uppercase letter ends the class name; an empty
			// token, such as from "a..B", throws StringIndexOutOfBoundsException.
			if (Character.isUpperCase(token.charAt(0)))
				break;
		}
		retorno[0] = nomeClasse;

		while (strTokenizer.hasMoreTokens()) {
			token = strTokenizer.nextToken();
			// The remaining tokens without dots form the method name, so "X.a.b" gives "ab".
			if (!token.equals("."))
				nomeMetodo += token;
		}
		retorno[1] = nomeMetodo;

		return retorno;

	}

	/**
	 * Variavel para armazenar a referencia da classe de Detalhe SDI
	 * de modo a impedir que esta referencia seja carregada mais de uma vez.
	 */
    static Class classeDetalheSDICache = null;

	/**
	 * Executa o método referenciado em metodoSaida, ou executa o método saída de <CODE>MapeadorObjeto</CODE>.
	 * É importante que os métodos de entrada e saída dos objetos sejam otimizados (evitar sobrecarga) pois são
	 * utilizados várias vezes quando ocorre o processamento de uma mensagem.
	 *  
	 * @param detalhes - array de DetalheSDI.
	 * @param obj - o objeto.
	 * 
	 * @return DetalheSDI[] - compilação dos detalhes.
	 */
	public DetalheSDI[] saida(DetalheSDI[] detalhes, Object obj) {
		if (getMetodoSaida() != null) {
			String[] classeMetodo = getNomeClasseMetodo(getMetodoSaida());
			String classeMapeadora = classeMetodo[0];
			String metodoMapeador = classeMetodo[1];

			Object mapeador = instanciaClasse(classeMapeadora);
            Class[] tiposParametros = new Class[2];
            // This static cache is filled without synchronization; a race only loads the class
            // twice, which gives the same result.
            Class c = classeDetalheSDICache;
            if ( c == null ) {
                try {
                     c = Class.forName("com.fensaro.info.sdi.layouts.DetalheSDI");
                } 
                catch (ClassNotFoundException cnfe) {
                     throw new NoClassDefFoundError( cnfe.getMessage() );
                }
                classeDetalheSDICache = c;
            }
			// A one-element array is used only to obtain the DetalheSDI[] class.
			tiposParametros[0] = Array.newInstance((Class) c, 1).getClass();
			// The runtime class of obj must match the declared parameter exactly; getMethod does
			// not accept supertypes. A null obj throws NullPointerException.
			tiposParametros[1] = obj.getClass();

			try {
				// getMethod finds only public methods, including inherited ones, which differs
				// from the lookup used in entrada.
				Method metodo = mapeador.getClass().getMethod(metodoMapeador, tiposParametros);
				try {
					metodo.setAccessible(true);
				} catch (SecurityException se) {
					se.printStackTrace();
				}
				Object[] parametros = { detalhes, obj
				};
				// On any reflection failure the stack trace is printed and the original detalhes
				// are returned.
				detalhes = ((DetalheSDI[]) metodo.invoke(mapeador, parametros));
			} catch (NoSuchMethodException nsme) {
				nsme.printStackTrace();
			} catch (IllegalAccessException iae) {
				iae.printStackTrace();
			} catch (InvocationTargetException ite) {
				ite.printStackTrace();
			}
		} else {
			detalhes = super.saida(detalhes, obj);
		}
		return detalhes;
	}

	/**
	 * @param newMetodoEntrada- newMetodoEntrada.
	 */
	public void setMetodoEntrada(String newMetodoEntrada) {
		metodoEntrada = newMetodoEntrada;
	}

	/**
	 * @param newMetodoSaida - newMetodoSaida.
	 */
	public void setMetodoSaida(String newMetodoSaida) {
		metodoSaida = newMetodoSaida;
	}
}
