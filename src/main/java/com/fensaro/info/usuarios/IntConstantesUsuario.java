package com.fensaro.info.usuarios;

public abstract class IntConstantesUsuario {

    
    public static final int CODIGO_USUARIO_ADM = 1;
    /**
     * Role codes are compared as strings against the role key, so "12" and "1" are distinct codes.
     */
    public static final String VENDEDOR = "1";
    public static final String ADMINISTRADOR = "2";
    public static final String OPERADOR = "3";
    public static final String GERENTE = "12";
    public static final String FISCAL = "8";
	
	public static final String TIPO_CALCULO= "NENHUM";

    public final static byte TIPO_USUARIO = 0;
    public final static byte TIPO_USUARIO_FUNC = 1;
    
    //Essa constante controla se o usuario entra no sistema com numcartao ou matricula
    //ela pode ser setada na inicializacao do sistema caso deseje-se o controle
    //por matricula
    public final static String NUMCARTAO = "NUMCARTAO";
    public final static String MATRICULA = "MATRICULA";
    
    /**
     * Mutable global; setTipoChave only accepts NUMCARTAO or MATRICULA, but a direct assignment
     * skips that check.
     */
    public static String tipoChave = "NUMCARTAO";
    
    public static final int TAMANHONOME=100;
    
    public static final String LOGIN_MASTER = "master";
    public static final String SENHA_MASTER = "<SENHA_MASTER>";

    public static String getTipoChave()
    {
        return tipoChave;
    }
    
    public static void setTipoChave(String tipo) throws ExcecaoTipoChaveUsuarioInvalido, ExcecaoMatriculaInvalida
    {
        // A null tipo throws NullPointerException rather than ExcecaoTipoChaveUsuarioInvalido.
        if( (tipo.equals(MATRICULA)) ||
            (tipo.equals(NUMCARTAO))  )
            tipoChave = tipo;
        else throw new ExcecaoTipoChaveUsuarioInvalido();
    }
      
    
}
