package com.ibm.vpa.profile.core.demangletools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class XCoffDemanglerTest {

	private static FunctionDefinition demangle(String mangled) {
		return new XCoffDemangler().demangleFunctionName(mangled, false);
	}

	@Test
	void demanglesAixNames() {
		assertEquals("Foo::bar(int)", demangle("bar__3FooFi").toString());
		assertEquals("Foo::get() const", demangle("get__3FooCFv").toString());
		assertEquals("Foo::Foo()", demangle("__ct__3FooFv").toString());
		assertEquals("foo(const char*)", demangle("foo__FPCc").toString());
		// a plain C name, or one that does not parse, comes back unchanged as a C function
		FunctionDefinition plain = demangle("memcpy");
		assertEquals("memcpy", plain.toString());
		assertTrue(plain.isCFunction());
	}
}
